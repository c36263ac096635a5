/*
 * Loads the paged list of collected job positions for a company name and id, and serves both the
 * first page and further pages to the bound View. Both load and loadMore build their request
 * through initNet, which puts the current pageIndex into the "curpage" field. For that reason each
 * method sets pageIndex before it calls initNet. Replies are decrypted with RSAUtil, checked
 * through ResponseJson, and their "obj" object is parsed into a CollectionPositionBean. Its list
 * is copied into a multitype Items and reported with the bean's isLastPage flag. The loading flag
 * spans each request and is cleared in doFinally.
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

import lorderel.wangxin.com.lorderel.bean.users.CollectionPositionBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class CollectionPositionPresenter extends AbstractDataBinder<CollectionPositionPresenter.View> {
    /**
     * This is the page number that initNet will send next. It is reset to 1 by load, raised to at
     * least 2 by loadMore, and increased only after a successful loadMore.
     */
    int pageIndex = 1;
    /**
     * Raised by both load and loadMore and cleared in doFinally, so the View can poll isLoading
     * and avoid stacking requests while a scroll is in progress.
     */
    boolean loading = false;

    public CollectionPositionPresenter(View presenter) {
        super(presenter);
    }

    /**
     * 职位查询加载
     *
     * @param companyName
     * @param id
     */
    public void load(String companyName, String id) {
        // This must be reset before initNet runs, because initNet reads pageIndex into "curpage".
        // A refresh therefore always asks for page 1, whatever was loaded before.
        pageIndex = 1;
        loading = true;
        RequestBody requestBody = initNet(companyName, id);


        // The first-page and next-page streams are registered under separate keys, "load" and
        // "loadMore".
        recycleDisposable("load", MainHttpApi.users().getJobCollectionInfo(requestBody)
                .compose(new CommonTransformer<>(presenter, true))
                .doFinally(() -> loading = false)
                .subscribe(resultResponse -> {
                            String strJson = RSAUtil.decryptByAesAndRsaPublickey(resultResponse.body(), HttpUtils.PUBLIC_KEY_STR);
                            Log.e("http2345", strJson);
                            JSONObject object = new JSONObject(strJson);
                            ResponseJson<?> responseJson = new Gson().fromJson(object.toString(), ResponseJson.class);
                            if (responseJson.isSuccess()) {
                                JSONObject jsonObject = object.getJSONObject("obj");
                                CollectionPositionBean res = new Gson().fromJson(jsonObject.toString(), CollectionPositionBean.class);
                                Items items = new Items();
                                // Items is the list type the multitype adapter takes, so the
                                // bean's list is copied into a new one.
                                items.addAll(res.list);
                                presenter.onLoadResult(items, res.isLastPage);
                            } else {
                                presenter.onErrorResult(responseJson.message);
                            }
                        },
                        error -> {
                            // String.valueOf turns a null exception message into the text "null"
                            // before it is logged.
                            Log.e("http2345", String.valueOf(error.getMessage()));
                            presenter.onError(error.getMessage());
                        }
                ));
    }

    /**
     * 加载更多
     *
     * @param companyName
     * @param id
     */
    public void loadMore(String companyName, String id) {
        loading = true;
        // load leaves pageIndex at 1. Trace: after load, the first loadMore bumps it to 2 and
        // requests curpage 2. A success makes it 3, so the next loadMore asks for page 3.
        if (pageIndex < 2) {
            pageIndex = 2;
        }
        RequestBody requestBody = initNet(companyName, id);
        recycleDisposable("loadMore", MainHttpApi.users().getJobCollectionInfo(requestBody)
                .compose(new CommonTransformer<>(presenter, true))
                .doFinally(() -> loading = false)
                .subscribe(resultResponse -> {
                    String strJson = RSAUtil.decryptByAesAndRsaPublickey(resultResponse.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject object = new JSONObject(strJson);
                    ResponseJson<?> responseJson = new Gson().fromJson(object.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        // The page is advanced only on success. A failed loadMore therefore leaves
                        // pageIndex unchanged, and a retry asks for the same page again.
                        pageIndex++;
                        JSONObject jsonObject = object.getJSONObject("obj");
                        CollectionPositionBean res = new Gson().fromJson(jsonObject.toString(), CollectionPositionBean.class);
                        Items items = new Items();
                        items.addAll(res.list);
                        presenter.onLoadMoreResult(items, res.isLastPage);
                    } else {
                        presenter.onErrorResult(responseJson.message);
                    }

                }, error -> presenter.onError(error.getMessage())));
    }


    private RequestBody initNet(String companyName, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("aab004", companyName);
        map.put("eec001", id);
        // The page number is sent as a string, as are the other fields, for example "2".
        map.put("curpage", "" + pageIndex);
        String body = HttpApi.gson.toJson(map);
        String netHead = null;// 入参的json字符串里用RSA加密的字段
        String md5 = null;
        try {
            netHead = RSAUtil.getNetHead(body);
            md5 = MD5Util.MD5Encode(body);  //json字符串MD5加密
        } catch (Exception e) {
            // A failure in either step is only printed, and any value still null is passed on to
            // getRequestBody.
            e.printStackTrace();
        }
        return HttpUtils.getRequestBody(md5, netHead);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Lets the View clear or force the flag itself.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * First-page and next-page results come through separate callbacks, so the View can replace
     * its list or append to it. Each callback carries isLastPage so the View can stop asking for
     * more.
     */
    public interface View extends IPresenter {
        void onLoadResult(Items resBean, boolean isLastPage);

        void onError(String message);

        void onLoadMoreResult(Items resBean, boolean isLastPage);

        void onErrorResult(String message);

    }
}
