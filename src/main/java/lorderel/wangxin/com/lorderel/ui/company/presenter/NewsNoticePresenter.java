/*
 * Pages through the notice list for one ecd001 value. load asks queryGetNoticeList for page 1 and
 * loadMore for the pages after it, both building their request through initNet, which sends
 * pageIndex as curpage. Each reply is decrypted with HttpUtils.PUBLIC_KEY_STR and checked through
 * ResponseJson, and on success its "obj" member becomes a NewsNociteBean whose list and isLastPage
 * go to the View. The two calls share pageIndex and loading, so load is expected first, and
 * isLoading reports whether a request is still running.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.company.NewsNociteBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class NewsNoticePresenter extends AbstractDataBinder<NewsNoticePresenter.View> {

    /**
     * Sent as curpage. load sets it to 1, the first loadMore lifts it to 2, and each successful
     * loadMore adds one: after load and one successful loadMore, the next request asks for page 3.
     */
    int pageIndex = 1;
    /**
     * True from the start of load or loadMore until doFinally clears it on success, error or
     * disposal.
     */
    boolean loading;

    public NewsNoticePresenter(NewsNoticePresenter.View presenter) {
        super(presenter);
    }

    public void load(String name) {
        // Resetting here makes a fresh load start from the first page, even after several loadMore
        // calls.
        pageIndex = 1;
        loading = true;
        NewsNoticePresenter.View view = (NewsNoticePresenter.View) presenter;
        RequestBody requestBody = initNet(name);
        recycleDisposable("load", MainHttpApi.company()
                .queryGetNoticeList(requestBody)
                .compose(new CommonTransformer<>(presenter,true))
                .doFinally(() -> loading = false)
                .subscribe((response -> {
                    String string = response.body();
                    // The body arrives encrypted and has to be decrypted with the public key
                    // before new JSONObject can parse it.
                    string = RSAUtil.decryptByAesAndRsaPublickey(string,HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(string);
                    ResponseJson json = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (json.isSuccess()){
                        // Only "obj" carries the notice page; a missing or non-object member makes
                        // org.json throw.
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        NewsNociteBean newsNociteBean = new Gson().fromJson(obj.toString(), NewsNociteBean.class);
                        Items items = new Items();
                        items.addAll(newsNociteBean.list);
                        view.onLoadResult(items,newsNociteBean.isLastPage);
                    }else {
                        // A failure reported by the server goes to onErrorResult; exceptions take
                        // the onError path below.
                        view.onErrorResult(json.message);
                    }
                }),throwable -> {
                    view.onError(throwable.getMessage());
                }));
    }


    public void loadMore(String name) {
        loading = true;
        // load leaves pageIndex at 1, so this step makes the first loadMore request page 2 rather
        // than page 1 again; initNet must read pageIndex after it.
        if (pageIndex < 2){
            pageIndex = 2;
        }
        NewsNoticePresenter.View view = (NewsNoticePresenter.View) presenter;
        RequestBody requestBody = initNet(name);
        recycleDisposable("loadMore", MainHttpApi.company()
                .queryGetNoticeList(requestBody)
                .compose(new CommonTransformer<>(presenter))
                .doFinally(() -> loading = false)
                .subscribe((response -> {
                    String string = response.body();
                    string = RSAUtil.decryptByAesAndRsaPublickey(string,HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(string);
                    ResponseJson json = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (json.isSuccess()){
                        // Advanced only when the server reports success, so a failed loadMore is
                        // retried with the same page.
                        pageIndex ++ ;
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        NewsNociteBean newsNociteBean = new Gson().fromJson(obj.toString(), NewsNociteBean.class);
                        Items items = new Items();
                        items.addAll(newsNociteBean.list);
                        view.onLoadMoreResult(items,newsNociteBean.isLastPage);
                    }else {
                        view.onErrorResult(json.message);
                    }
                }),throwable -> {
                    view.onError(throwable.getMessage());
                }));
    }

    /**
     * Serializes ecd001 and pageIndex as text into JSON, derives a header value with
     * RSAUtil.getNetHead and a body value with MD5Util.MD5Encode, and passes both to
     * HttpUtils.getRequestBody.
     */
    private RequestBody initNet(String name){
        Map<String, String> map = new HashMap<>();
        map.put("ecd001",name);
        map.put("curpage",""+pageIndex);
        String mapJson = HttpApi.gson.toJson(map);
        String head=null;
        String netJson=null;
        try {
            head= RSAUtil.getNetHead(mapJson);
            netJson= MD5Util.MD5Encode(mapJson);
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
     * onLoadResult answers load and onLoadMoreResult answers loadMore. onErrorResult carries
     * server messages and onError carries exception messages, which may be null.
     */
    public interface View extends IPresenter {

        public void onLoadResult(Items items,boolean isLastPage);

        public void onErrorResult(String msg);
        public void onError(String msg);

        public void onLoadMoreResult(Items items,boolean isLastPage);
    }
}
