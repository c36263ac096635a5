/*
 * Drives a paged list of job fairs for one ecd001 value and also posts booth cancellations. load
 * fetches page 1 and loadMore fetches the pages after it from getJobFairList, while loadCancel
 * calls boothCancel; each builds its request body through initNet or initNetCancel. Every reply is
 * decrypted with HttpUtils.PUBLIC_KEY_STR and checked through ResponseJson, and on success its
 * "obj" member becomes a JobFairInfoBean whose list and isLastPage go to the View. load and
 * loadMore share pageIndex and loading, so load is expected to run before loadMore. getCommonList
 * separately reads a code/value list from a bundled JSON asset.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.company.JobFairInfoBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.CompanyFairInfoActivity;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.LogUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * 更多招聘列表
 */
public class JobFairInfoPresenter extends AbstractDataBinder<JobFairInfoPresenter.View> {

    /**
     * Page number that initNet sends as curpage. load sets it to 1 and loadMore raises it only
     * after a successful reply: load, then two successful loadMore calls, send pages 1, 2 and 3
     * and leave it at 4.
     */
    int pageIndex = 1;
    /**
     * Set to true when load or loadMore starts, and cleared by doFinally when the request
     * succeeds, fails or is disposed; isLoading exposes it so the caller can avoid starting
     * overlapping page requests.
     */
    boolean loading;

    public JobFairInfoPresenter(JobFairInfoPresenter.View presenter) {
        super(presenter);
    }

    /**
     * Opens the asset named by name plus ".json" (for example "edu" gives "edu.json"), reads it as
     * UTF-8 text and has Gson parse the JSON array; a missing asset or malformed JSON surfaces as
     * the declared exception.
     */
    public List<CodeNameAndCodeValueBean> getCommonList(CompanyFairInfoActivity activity,String name) throws Exception {
        InputStream inputStream = activity.getAssets().open(name+".json");
        String json = LogUtils.getString(inputStream,"utf-8");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type through erasure, so Gson builds
        // CodeNameAndCodeValueBean objects rather than generic maps.
        List<CodeNameAndCodeValueBean> studyTypeBeans = gson.fromJson(json,new TypeToken<List<CodeNameAndCodeValueBean>>(){}.getType());
        return studyTypeBeans;
    }

    public void load(String name) {
        // Resetting before initNet makes the request ask for the first page, whatever earlier
        // loadMore calls did.
        pageIndex = 1;
        loading = true;
        JobFairInfoPresenter.View view = (JobFairInfoPresenter.View) presenter;
        RequestBody requestBody = initNet(name);
        recycleDisposable("load", MainHttpApi.company()
                .getJobFairList(requestBody)
                .compose(new CommonTransformer<>(presenter,true))
                .doFinally(() -> loading = false)
                .subscribe((response -> {
                    String string = response.body();
                    // The body arrives encrypted and has to be decrypted with the public key
                    // before it can be parsed as JSON.
                    string = RSAUtil.decryptByAesAndRsaPublickey(string,HttpUtils.PUBLIC_KEY_STR);
                    LogUtils.e("httplolo",string);
                    JSONObject jsonObject = new JSONObject(string);
                    // The decrypted text is read twice: as ResponseJson for the success flag and
                    // message, and as a JSONObject from which the payload is taken.
                    ResponseJson json = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (json.isSuccess()){
                        // The page data sits only under "obj"; org.json throws if that member is
                        // missing or is not an object.
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        JobFairInfoBean jobFairInfoList = new Gson().fromJson(obj.toString(), JobFairInfoBean.class);
                        Items items = new Items();
                        items.addAll(jobFairInfoList.list);
                        // isLastPage tells the view whether another loadMore makes sense.
                        view.onLoadResult(items,jobFairInfoList.isLastPage);
                    }else {
                        // A failure reported by the server goes to onErrorResult, which is kept
                        // apart from onError, the path for thrown exceptions.
                        view.onErrorResult(json.message);
                    }
                }),throwable -> {
                    view.onError(throwable.getMessage());
                }));
    }


    public void loadMore(String name) {
        loading = true;
        // load leaves pageIndex at 1, so this clamp is what makes the first loadMore ask for page
        // 2; it must run before initNet reads pageIndex.
        if (pageIndex < 2) {
            pageIndex = 2;
        }
        JobFairInfoPresenter.View view = (JobFairInfoPresenter.View) presenter;
        RequestBody requestBody = initNet(name);
        recycleDisposable("loadMore", MainHttpApi.company()
                .getJobFairList(requestBody)
                .compose(new CommonTransformer<>(presenter,true))
                .doFinally(() -> loading = false)
                .subscribe((response -> {
                    String string = response.body();
                    String jsonString = RSAUtil.decryptByAesAndRsaPublickey(string,HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(jsonString);
                    ResponseJson json = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (json.isSuccess()){
                        // Increased only on success, so after a failed reply the next loadMore
                        // asks for the same curpage again.
                        pageIndex ++ ;
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        JobFairInfoBean jobFairInfoList = new Gson().fromJson(obj.toString(), JobFairInfoBean.class);
                        Items items = new Items();
                        items.addAll(jobFairInfoList.list);
                        view.onLoadMoreResult(items,jobFairInfoList.isLastPage);
                    }else {
                        view.onErrorResult(json.message);
                    }
                }),throwable -> {
                    view.onError(throwable.getMessage());
                }));
    }

    /**
     * Posts a booth cancellation for the three given codes. It neither reads nor changes pageIndex
     * or loading, and both server-reported failures and thrown errors reach onErrorCancel.
     */
    public void loadCancel(String ecd001,String ecd031,String aae011) {
        JobFairInfoPresenter.View view = (JobFairInfoPresenter.View) presenter;
        RequestBody requestBody = initNetCancel(ecd001,ecd031,aae011);
        recycleDisposable("loadCancel", MainHttpApi.company()
                .boothCancel(requestBody)
                .compose(new CommonTransformer<>(presenter,true))
                .subscribe((response -> {
                    String string = response.body();
                    string = RSAUtil.decryptByAesAndRsaPublickey(string,HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(string);
                    ResponseJson json = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (json.isSuccess()){
                        view.onLoadResultCancel(json.message);
                    }else {
                        view.onErrorCancel(json.message);
                    }
                }),throwable -> {
                    view.onErrorCancel(throwable.getMessage());
                }));


    }

    /**
     * Writes ecd001 and pageIndex as text (page 3 becomes "3") into JSON, derives a header value
     * with RSAUtil.getNetHead and a body value with MD5Util.MD5Encode from that JSON, and passes
     * both to HttpUtils.getRequestBody.
     */
    private RequestBody initNet(String name){
        Map<String, String> map = new HashMap<>();
        map.put("ecd001",name);
        map.put("curpage",""+pageIndex);
        String mapJson = HttpApi.gson.toJson(map);
        String head=null;
        String netJson=null;
        try {
            head=RSAUtil.getNetHead(mapJson);
            netJson=MD5Util.MD5Encode(mapJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpUtils.getRequestBody(netJson,head);

    }

    /**
     * Uses the same header and body scheme as initNet, but with the three cancellation codes and
     * no page number.
     */
    private RequestBody initNetCancel(String name,String ecd031,String aae011){
        Map<String, String> map = new HashMap<>();
        map.put("ecd001",name);
        map.put("ecd031",ecd031);
        map.put("aae011",aae011);
        String mapJson = HttpApi.gson.toJson(map);
        String head=null;
        String netJson=null;
        try {
            head=RSAUtil.getNetHead(mapJson);
            netJson=MD5Util.MD5Encode(mapJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpUtils.getRequestBody(netJson,head);

    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * onLoadResult answers load and onLoadMoreResult answers loadMore. onErrorResult receives
     * messages reported by the server, onError receives exception messages, which may be null, and
     * the Cancel pair answers loadCancel.
     */
    public interface View extends IPresenter {

        public void onLoadResult(Items items,boolean isLastPage);

        public void onErrorResult(String msg);
        public void onError(String msg);

        public void onLoadResultCancel(String msg);

        public void onErrorCancel(String msg);

        public void onLoadMoreResult(Items items,boolean isLastPage);
    }
}
