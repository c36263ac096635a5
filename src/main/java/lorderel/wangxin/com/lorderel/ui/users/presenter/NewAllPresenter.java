/*
 * Runs a paged keyword search within one node and delivers each page to the View as Items with a
 * last-page flag. load and loadMore both call initNet, which puts the node id, the keyword and the
 * current pageIndex into a signed request body. Both then decrypt the reply and read its "obj"
 * payload only when the success flag is set. The two methods share pageIndex and loading. load
 * resets to page 1 and, unlike loadMore, does not advance pageIndex on success, so loadMore's
 * floor of 2 is what moves the search past page 1.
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

import lorderel.wangxin.com.lorderel.bean.NewListBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class NewAllPresenter extends AbstractDataBinder<NewAllPresenter.View> {
   /**
    * Next page to request. It stays at 1 after load and is raised to 2 by the first loadMore.
    */
   int pageIndex = 1;//页码数值
    /**
     * True while a list request is running; doFinally clears it whether the request succeeds,
     * fails or is disposed.
     */
    boolean loading = false;//状态

    public NewAllPresenter(View presenter) {
        super(presenter);
    }

    /**
     * 加载接口，用于下拉刷新
     */
    public void load(String nodeID ,String content) {
        // Every new search or refresh starts over with curpage "1".
        this.pageIndex = 1;
        this.loading = true;
        RequestBody iphone = initNet(nodeID,content);
        recycleDisposable("load", MainHttpApi.users().getInformationSearchList(iphone)
                .compose(new CommonTransformer<>(presenter, true))
                .doFinally(() -> loading = false)
                .subscribe(responseBody -> {
                    String base64Response = responseBody.body();
                    String jsonResult = RSAUtil.decryptByAesAndRsaPublickey(base64Response, HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject1 = new JSONObject(jsonResult);
                    Gson gson = new Gson();
                    ResponseJson responseJson = gson.fromJson(jsonObject1.toString(), ResponseJson.class);
                    // On success the payload is read from "obj". If "obj" is missing,
                    // getJSONObject throws; RxJava routes that exception to the error consumer, so
                    // the View gets onError.
                    if (responseJson.isSuccess()) {
                        //请求结果约定成功
                        JSONObject jsonobj = jsonObject1.getJSONObject("obj");
                        Gson gson2 = new Gson();
                        NewListBean sercetaryMailListBean = gson2.fromJson(jsonobj.toString(), NewListBean.class);
                        Items items = new Items();
                        items.addAll(sercetaryMailListBean.list);
                        presenter.onLoadResult(items, sercetaryMailListBean.isLastPage);
                    } else {
                        // Non-success reply: the server's message is passed on and the page
                        // counter is left as it was.
                        presenter.onErrorResult(responseJson.message);
                    }
                }, throwable -> {
                    // Covers network errors and exceptions thrown while decrypting or parsing.
                    presenter.onError(throwable.getMessage());
                }));
    }

    /**
     * 加载更多的接口请求，用于上拉加载
     */
    public void loadMore(String nodeID,String content) {
        this.loading = true;
        // load leaves pageIndex at 1, so this raises it. For example, load sends "1", loadMore
        // sends "2", success makes it 3, and the next loadMore sends "3".
        if (pageIndex < 2) {
            pageIndex = 2;
        }
        RequestBody iphone = initNet(nodeID,content);
        recycleDisposable("loadMore", MainHttpApi.users().getInformationSearchList(iphone)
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
                                    // Advances only after success, so a page that failed is
                                    // requested again.
                                    pageIndex++;
                                    //请求结果约定成功
                                    JSONObject jsonobj = jsonObject1.getJSONObject("obj");
                                    Gson gson2 = new Gson();
                                    NewListBean sercetaryMailListBean = gson2.fromJson(jsonobj.toString(), NewListBean.class);
                                    Items items = new Items();
                                    items.addAll(sercetaryMailListBean.list);
                                    presenter.onLoadMoreResult(items, sercetaryMailListBean.isLastPage);
                                }else {
                                    presenter.onErrorResult(responseJson.message);
                                }
                        }, throwable
                        -> {
                    // getMessage may return null, so the View can receive a null message.
                    presenter.onError(throwable.getMessage());
                }));
    }


    /**
     * 初始化网络请求
     */
    private RequestBody initNet(String nodeID,String content) {
        Map map = new HashMap();
        map.put("f_node_id", nodeID);
        // The keyword comes from the content parameter. The serialized text below is named
        // content2 because content is already taken.
        map.put("keyword", content);
        map.put("curpage", pageIndex + "");
        String content2 = HttpApi.gson.toJson(map);
        String head = null;
        String sing = null;
        try {
            // The header and the MD5 signature are computed from the same JSON text.
            head = RSAUtil.getNetHead(content2);
            sing = MD5Util.MD5Encode(content2);
        } catch (Exception e) {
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

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * onError carries exception messages and onErrorResult the server's message. The two load
     * callbacks keep the first page apart from later pages.
     */
    public interface View extends IPresenter {
        void onError(String errorMessage);
        void onErrorResult(String message);
        void onLoadResult(Items responseBody, boolean isLastPage);
        void onLoadMoreResult(Items responseBody, boolean isLastPage);
    }
}
