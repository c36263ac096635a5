/*
 * Loads, for one user id, the paged list returned by getSecretaryMailListIphone, decodes it as
 * OpinionListBean, and hands each page to the View as Items with a last-page flag. load and
 * loadMore both build a signed body in initNet from userid and the current pageIndex. Both then
 * decrypt the reply and read "obj" only on a success flag. pageIndex and loading are shared by the
 * two. load resets to page 1 without advancing it on success, and loadMore lifts the page to at
 * least 2 and advances it after each success.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.OpinionListBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class OpinionListPresenter extends AbstractDataBinder<OpinionListPresenter.View> {
   /**
    * Next page to request; only a successful loadMore moves it forward.
    */
   int pageIndex = 1;//页码数值
    /**
     * True from the start of a list request until doFinally runs on success, error or disposal.
     */
    boolean loading = false;//状态

    public OpinionListPresenter(View presenter) {
        super(presenter);
    }

    /**
     * 加载接口，用于下拉刷新
     */
    public void load(String userId) {
        // A refresh always asks for curpage "1" whatever page was reached before.
        this.pageIndex = 1;
        this.loading = true;
        RequestBody iphone = initNet(userId);
        recycleDisposable("load", MainHttpApi.users().getSecretaryMailListIphone(iphone)
                .compose(new CommonTransformer<>(presenter, true))
                .doFinally(() -> loading = false)
                .subscribe(responseBody -> {
                    String base64Response = responseBody.body();
                    String jsonResult = RSAUtil.decryptByAesAndRsaPublickey(base64Response, HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject1 = new JSONObject(jsonResult);
                    Gson gson = new Gson();
                    ResponseJson responseJson = gson.fromJson(jsonObject1.toString(), ResponseJson.class);
                    // The payload is read from "obj" only here. A missing "obj" or a null list
                    // throws inside this consumer, and RxJava sends that to the error consumer, so
                    // it surfaces as onError.
                    if (responseJson.isSuccess()) {
                        //请求结果约定成功
                        JSONObject jsonobj = jsonObject1.getJSONObject("obj");
                        Gson gson2 = new Gson();
                        OpinionListBean sercetaryMailListBean = gson2.fromJson(jsonobj.toString(), OpinionListBean.class);
                        Items items = new Items();
                        items.addAll(sercetaryMailListBean.list);
                        presenter.onLoadResult(items, sercetaryMailListBean.isLastPage);
                    } else {
                        // Server-reported failure; the page counter stays as it was.
                        presenter.onErrorResult(responseJson.message);
                    }
                }, throwable -> {
                    // Network and parsing exceptions arrive here; the message may be null.
                    presenter.onError(throwable.getMessage());
                }));
    }

    /**
     * 加载更多的接口请求，用于上拉加载
     */
    public void loadMore(String userId) {
        this.loading = true;
        // Because load leaves pageIndex at 1, this makes the first loadMore send "2". A success
        // then makes it 3, and the next call sends "3".
        if (pageIndex < 2) {
            pageIndex = 2;
        }
        RequestBody iphone = initNet(userId);
        recycleDisposable("loadMore", MainHttpApi.users().getSecretaryMailListIphone(iphone)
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
                                    // Advanced only after success, so a failed page is retried
                                    // with the same number.
                                    pageIndex++;
                                    //请求结果约定成功
                                    JSONObject jsonobj = jsonObject1.getJSONObject("obj");
                                    Gson gson2 = new Gson();
                                    OpinionListBean sercetaryMailListBean = gson2.fromJson(jsonobj.toString(), OpinionListBean.class);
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
        // The user id goes under userid and the page under curpage, sent as a string.
        map.put("userid", userId);
        map.put("curpage", pageIndex + "");
        String content = HttpApi.gson.toJson(map);
        String head = null;
        String sing = null;
        try {
            // The header and the MD5 signature both come from the same JSON text.
            head = RSAUtil.getNetHead(content);
            sing = MD5Util.MD5Encode(content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return HttpUtils.getRequestBody(sing, head);
    }

    /**
     * Lets a caller check whether a request is running before triggering another.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Manual override; doFinally still resets the flag when the running request ends.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * onError is for thrown exceptions, onErrorResult for a server message. onLoadResult and
     * onLoadMoreResult carry the first page and later pages with isLastPage.
     */
    public interface View extends IPresenter {
        void onError(String errorMessage);
        void onErrorResult(String message);
        void onLoadResult(Items responseBody, boolean isLastPage);
        void onLoadMoreResult(Items responseBody, boolean isLastPage);
    }
}
