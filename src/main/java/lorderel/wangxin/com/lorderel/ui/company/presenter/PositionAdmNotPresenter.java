/*
 * Pages through the positions still waiting to be published for one ecd001 value, calling
 * getNotRelase. load requests page 1 and loadMore the pages after it, and initNet sends the shared
 * pageIndex as curpage. Each reply is decrypted with HttpUtils.PUBLIC_KEY_STR and checked through
 * ResponseJson, and on success its "obj" member becomes a PositionAdmBean whose list and
 * isLastPage go to View.onResult or View.onMoreResult. loading marks a request in flight, and load
 * is expected before loadMore because it resets paging.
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

import lorderel.wangxin.com.lorderel.bean.company.PositionAdmBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * 等待发布职位
 */
public class PositionAdmNotPresenter extends AbstractDataBinder<PositionAdmNotPresenter.View> {

    /**
     * Page number sent as curpage. Trace: load sends 1 and leaves it at 1; loadMore lifts it to 2,
     * sends 2 and on success moves it to 3, which the next loadMore sends.
     */
    int pageIndex = 1;
    /**
     * Raised at the start of each request and lowered by doFinally however the request ends, so
     * isLoading can guard against overlapping page fetches.
     */
    boolean loading;

    public PositionAdmNotPresenter(PositionAdmNotPresenter.View presenter) {
        super(presenter);
    }

    public void load(String name) {
        // Resetting before initNet makes a reload start from the first page regardless of earlier
        // paging.
        pageIndex = 1;
        loading = true;
        PositionAdmNotPresenter.View view = (PositionAdmNotPresenter.View) presenter;
        RequestBody requestBody = initNet(name);
        recycleDisposable("load", MainHttpApi.company()
                .getNotRelase(requestBody)
                .compose(new CommonTransformer<>(presenter,true))
                .doFinally(() -> loading = false)
                .subscribe((response -> {
                    String string = response.body();
                    // The reply is encrypted text; it has to be decrypted with the public key
                    // before JSON parsing.
                    string = RSAUtil.decryptByAesAndRsaPublickey(string,HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(string);
                    ResponseJson json = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (json.isSuccess()){
                        // The position page sits only under "obj"; org.json throws if that member
                        // is missing or is not an object.
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        PositionAdmBean positionAdmBean = new Gson().fromJson(obj.toString(), PositionAdmBean.class);
                        Items items = new Items();
                        items.addAll(positionAdmBean.list);
                        view.onResult(items,positionAdmBean.isLastPage);
                    }else {
                        // A failure reported by the server goes to onErrorResult; thrown
                        // exceptions go to onError instead.
                        view.onErrorResult(json.message);
                    }
                }),throwable -> {
                    view.onError(throwable.getMessage());
                }));
    }


    public void loadMore(String name) {
        loading = true;
        // Because load does not advance pageIndex, this clamp makes the first loadMore request
        // page 2; it has to happen before initNet reads the field.
        if (pageIndex < 2){
            pageIndex = 2;
        }
        PositionAdmNotPresenter.View view = (PositionAdmNotPresenter.View) presenter;
        RequestBody requestBody = initNet(name);
        recycleDisposable("loadMore", MainHttpApi.company()
                .getNotRelase(requestBody)
                .compose(new CommonTransformer<>(presenter,true))
                .doFinally(() -> loading = false)
                .subscribe((response -> {
                    String string = response.body();
                    string = RSAUtil.decryptByAesAndRsaPublickey(string,HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(string);
                    ResponseJson json = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (json.isSuccess()){
                        // Advanced only on a successful reply, so a failed loadMore asks for the
                        // same page next time.
                        pageIndex ++ ;
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        PositionAdmBean positionAdmBean = new Gson().fromJson(obj.toString(), PositionAdmBean.class);
                        Items items = new Items();
                        items.addAll(positionAdmBean.list);
                        view.onMoreResult(items,positionAdmBean.isLastPage);
                    }else {
                        view.onErrorResult(json.message);
                    }
                }),throwable -> {
                    view.onError(throwable.getMessage());
                }));
    }

    /**
     * Builds JSON from ecd001 and the textual pageIndex, derives a header with RSAUtil.getNetHead
     * and a body value with MD5Util.MD5Encode, and hands both to HttpUtils.getRequestBody.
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
     * onResult answers load and onMoreResult answers loadMore. onErrorResult receives server
     * messages and onError receives exception messages, which can be null.
     */
    public interface View extends IPresenter {

        public void onResult(Items items,boolean isLastPage);

        public void onErrorResult(String msg);
        public void onError(String msg);

        public void onMoreResult(Items items,boolean isLastPage);
    }
}
