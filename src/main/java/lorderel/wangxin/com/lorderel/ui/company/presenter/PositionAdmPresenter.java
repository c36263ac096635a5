/*
 * Pages through the already published positions for one ecd001 value, calling getAlreardRelase.
 * load fetches page 1 and loadMore the pages after it, and both build their request through
 * initNet, which sends the shared pageIndex as curpage. Each reply is decrypted with
 * HttpUtils.PUBLIC_KEY_STR and checked through ResponseJson, and on success its "obj" member
 * becomes a PositionAdmBean whose list and isLastPage reach the View. load resets paging, so it is
 * expected before loadMore, and loading reports whether a request is still running.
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
 * 已发布职位
 */
public class PositionAdmPresenter extends AbstractDataBinder<PositionAdmPresenter.View> {

    /**
     * Sent as curpage: load sets and sends 1, and the first loadMore lifts it to 2. Each
     * successful loadMore then adds one, so three successful loadMore calls after load request
     * pages 2, 3 and 4.
     */
    int pageIndex = 1;
    /**
     * Set when a request starts and cleared in doFinally after success, error or disposal; read
     * through isLoading.
     */
    boolean loading;

    public PositionAdmPresenter(PositionAdmPresenter.View presenter) {
        super(presenter);
    }

    public void load(String name) {
        // Resetting here makes a fresh load begin at page 1, whatever loadMore did before.
        pageIndex = 1;
        loading = true;
        PositionAdmPresenter.View view = (PositionAdmPresenter.View) presenter;
        RequestBody requestBody = initNet(name);
        recycleDisposable("load", MainHttpApi.company()
                .getAlreardRelase(requestBody)
                .compose(new CommonTransformer<>(presenter,true))
                .doFinally(() -> loading = false)
                .subscribe((response -> {
                    String string = response.body();
                    // The raw body is encrypted; decrypting with the public key has to come before
                    // building the JSONObject.
                    string = RSAUtil.decryptByAesAndRsaPublickey(string,HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(string);
                    ResponseJson json = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (json.isSuccess()){
                        // Only "obj" carries the page; org.json throws when that member is missing
                        // or is not an object.
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        PositionAdmBean positionAdmBean = new Gson().fromJson(obj.toString(), PositionAdmBean.class);
                        Items items = new Items();
                        items.addAll(positionAdmBean.list);
                        view.onLoadResult(items,positionAdmBean.isLastPage);
                    }else {
                        // A failure reported by the server goes to onErrorResult, separate from
                        // onError, which handles thrown exceptions.
                        view.onErrorResult(json.message);
                    }
                }),throwable -> {
                    view.onError(throwable.getMessage());
                }));
    }


    public void loadMore(String name) {
        loading = true;
        // load leaves pageIndex at 1, so this clamp is what sends page 2 on the first loadMore; it
        // must precede initNet.
        if (pageIndex < 2){
            pageIndex = 2;
        }
        PositionAdmPresenter.View view = (PositionAdmPresenter.View) presenter;
        RequestBody requestBody = initNet(name);
        recycleDisposable("loadMore", MainHttpApi.company()
                .getAlreardRelase(requestBody)
                .compose(new CommonTransformer<>(presenter,true))
                .doFinally(() -> loading = false)
                .subscribe((response -> {
                    String string = response.body();
                    string = RSAUtil.decryptByAesAndRsaPublickey(string,HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(string);
                    ResponseJson json = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (json.isSuccess()){
                        // Incremented only after success, so a failed page is asked for again on
                        // the next loadMore.
                        pageIndex ++ ;
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        PositionAdmBean positionAdmBean = new Gson().fromJson(obj.toString(), PositionAdmBean.class);
                        Items items = new Items();
                        items.addAll(positionAdmBean.list);
                        view.onLoadMoreResult(items,positionAdmBean.isLastPage);
                    }else {
                        view.onErrorResult(json.message);
                    }
                }),throwable -> {
                    view.onError(throwable.getMessage());
                }));
    }

    /**
     * Serializes ecd001 and pageIndex as text into JSON, then derives the header with
     * RSAUtil.getNetHead and the body value with MD5Util.MD5Encode before calling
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
     * onLoadResult answers load and onLoadMoreResult answers loadMore. onErrorResult gets server
     * messages and onError gets exception messages, which may be null.
     */
    public interface View extends IPresenter {

        public void onLoadResult(Items items,boolean isLastPage);

        public void onErrorResult(String msg);
        public void onError(String msg);

        public void onLoadMoreResult(Items items,boolean isLastPage);
    }
}
