/*
 * Loads, in pages, the interview records returned by getInterviewInfo for one id and passes each
 * page to the View as Items with a last-page flag. load and loadMore share initNet, which sends a
 * fixed equipmenttype, the id and the current pageIndex in a signed body. Both decrypt the reply
 * and read "obj" only on a success flag. pageIndex and loading are shared. load resets to page 1
 * without advancing it, and loadMore lifts the page to at least 2 and moves it on after each
 * success.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import android.util.Log;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.users.RemoteInterviewBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class RemoteInterviewPresenter extends AbstractDataBinder<RemoteInterviewPresenter.View> {
   /**
    * Next page to request; only a successful loadMore increments it.
    */
   int pageIndex = 1;//页码数值
    /**
     * Set by both list calls and cleared in doFinally when the request ends in any way.
     */
    boolean loading = false;//状态

    public RemoteInterviewPresenter(View presenter) {
        super(presenter);
    }

    /**
     * 加载接口，用于下拉刷新
     */
    public void load(String userId) {
        // A refresh always requests curpage "1".
        this.pageIndex = 1;
        this.loading = true;
        RequestBody iphone = initNet(userId);
        recycleDisposable("load", MainHttpApi.users().getInterviewInfo(iphone)
                .compose(new CommonTransformer<>(presenter, true))
                .doFinally(() -> loading = false)
                .subscribe(responseBody -> {
                    String base64Response = responseBody.body();
                    String jsonResult = RSAUtil.decryptByAesAndRsaPublickey(base64Response, HttpUtils.PUBLIC_KEY_STR);
                    // Writes the full decrypted text to the Android log under tag "http123" before
                    // parsing, so it is logged even when parsing fails.
                    Log.e("http123", jsonResult);
                    JSONObject jsonObject1 = new JSONObject(jsonResult);
                    Gson gson = new Gson();
                    ResponseJson responseJson = gson.fromJson(jsonObject1.toString(), ResponseJson.class);
                    // On success the payload is read from "obj". A missing "obj" or a null list
                    // throws here, and RxJava sends that to the error consumer, so it surfaces as
                    // onError.
                    if (responseJson.isSuccess()) {
                        //请求结果约定成功
                        JSONObject jsonobj = jsonObject1.getJSONObject("obj");
                        Gson gson2 = new Gson();
                        RemoteInterviewBean sercetaryMailListBean = gson2.fromJson(jsonobj.toString(), RemoteInterviewBean.class);
                        Items items = new Items();
                        items.addAll(sercetaryMailListBean.list);
                        presenter.onLoadResult(items, sercetaryMailListBean.isLastPage);
                    } else {
                        // Server-reported failure; pageIndex is left as it was.
                        presenter.onErrorResult(responseJson.message);
                    }
                }, throwable -> {
                    // Network and parsing exceptions arrive here; getMessage may be null.
                    presenter.onError(throwable.getMessage());
                }));
    }

    /**
     * 加载更多的接口请求，用于上拉加载
     */
    public void loadMore(String userId) {
        this.loading = true;
        // load leaves pageIndex at 1, so the first loadMore sends "2". A success then makes it 3,
        // and the next call sends "3".
        if (pageIndex < 2) {
            pageIndex = 2;
        }
        RequestBody iphone = initNet(userId);
        recycleDisposable("loadMore", MainHttpApi.users().getInterviewInfo(iphone)
                .compose(new CommonTransformer<>(presenter, true))
                .doFinally(() -> loading = false)
                .subscribe(responseBody -> {
                                //加载更多数据
                                String base64Response = responseBody.body();
                                String jsonResult = RSAUtil.decryptByAesAndRsaPublickey(base64Response, HttpUtils.PUBLIC_KEY_STR);
                                JSONObject jsonObject1 = new JSONObject(jsonResult);
                                Gson gson = new Gson();
                                ResponseJson responseJson = gson.fromJson(jsonObject1.toString(), ResponseJson.class);
                                if (responseJson.isSuccess()) {
                                    // Advances only after success, so a failed page is asked for
                                    // again.
                                    pageIndex++;
                                    //请求结果约定成功
                                    JSONObject jsonobj = jsonObject1.getJSONObject("obj");
                                    Gson gson2 = new Gson();
                                    RemoteInterviewBean sercetaryMailListBean = gson2.fromJson(jsonobj.toString(), RemoteInterviewBean.class);
                                    Items items = new Items();
                                    items.addAll(sercetaryMailListBean.list);
                                    presenter.onLoadMoreResult(items, sercetaryMailListBean.isLastPage);
                                }else {
                                    presenter.onErrorResult(responseJson.message);
                                }
                        }, throwable
                        -> {presenter.onError(throwable.getMessage());
                }));
    }

    /**
     * 初始化网络请求
     */
    private RequestBody initNet(String userId) {
        Map map = new HashMap();
        // The same equipmenttype value "1" is sent on every request, together with the id under
        // eec001 and the page as a string.
        map.put("equipmenttype", "1");
        map.put("eec001", userId);
        map.put("curpage", pageIndex + "");
        String content = HttpApi.gson.toJson(map);
        String head = null;
        String sing = null;
        try {
            // The header and the MD5 signature are both derived from the same JSON text.
            head = RSAUtil.getNetHead(content);
            sing = MD5Util.MD5Encode(content);
        } catch (Exception e) {
            // The exception is only printed; head and sing may stay null and are still passed to
            // getRequestBody.
            e.printStackTrace();
        }

        return HttpUtils.getRequestBody(sing, head);
    }

    /**
     * Lets a caller check whether a page request is in flight.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Manual override; doFinally resets the flag when the running request ends.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * onError is for thrown exceptions, onErrorResult for a server message. The two load callbacks
     * keep the first page apart from later pages, each with isLastPage.
     */
    public interface View extends IPresenter {
        void onError(String errorMessage);
        void onErrorResult(String message);
        void onLoadResult(Items responseBody, boolean isLastPage);
        void onLoadMoreResult(Items responseBody, boolean isLastPage);
    }
}
