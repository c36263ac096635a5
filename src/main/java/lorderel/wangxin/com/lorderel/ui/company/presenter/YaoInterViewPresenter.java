/*
 * Fetches one page at a time of a list from the company resultFeedbackList endpoint and hands the
 * items to a View. Both load paths build the request through initNet, which puts the caller's json
 * under "ecd001" and the current pageIndex under "curpage", then turns the serialized map into a
 * header via RSAUtil.getNetHead and a body via MD5Util.MD5Encode. Each reply is decrypted with
 * HttpUtils.PUBLIC_KEY_STR and parsed twice: once as ResponseJson for the success flag and
 * message, and once from its "obj" member as a YaoInterViewBean. The pageIndex and loading fields
 * are the state shared between load, loadMore and initNet.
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

import lorderel.wangxin.com.lorderel.bean.company.YaoInterViewBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class YaoInterViewPresenter extends AbstractDataBinder<YaoInterViewPresenter.View> {

    /**
     * Page number sent as "curpage". load resets it to 1, loadMore raises it to at least 2, and it
     * goes up only after a successful page. Example: load asks for page 1; the first loadMore asks
     * for page 2 and leaves 3; a failed loadMore leaves the value alone, so a retry asks for the
     * same page.
     */
    int pageIndex = 1;
    /**
     * Set to true when a request starts and cleared in doFinally, which runs on success, on error
     * or on disposal. Callers read and override it through isLoading and setLoading.
     */
    boolean loading = false;

    public YaoInterViewPresenter(View presenter) {
        super(presenter);
    }

    /**
     * 列表获取，刷新
     */
    public void load(String json) {
        pageIndex = 1;
        loading = true;

        // initNet reads pageIndex, so the reset to 1 has to come before this call.
        RequestBody requestBody = initNet(json);
        recycleDisposable("load", MainHttpApi.company().resultFeedbackList(requestBody)
                .compose(new CommonTransformer<>(presenter, true))
                .doFinally(() -> loading = false)
                .subscribe(responseBodyResponse -> {
                    // 解密
                    String result = RSAUtil.decryptByAesAndRsaPublickey(responseBodyResponse.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(result);
                    // Only the success flag and message are taken from this parse; the list
                    // payload is read separately from the "obj" member below.
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);

                    if (responseJson.isSuccess()) {
                        JSONObject jObj = jsonObject.getJSONObject("obj");
                        YaoInterViewBean yaoInterViewBean = new Gson().fromJson(jObj.toString(), YaoInterViewBean.class);
                        Items items = new Items();
                        items.addAll(yaoInterViewBean.list);
                        ((View) presenter).onLoadResult(items, yaoInterViewBean.isLastPage);

                    } else {

                        ((View) presenter).onErrorResult(responseJson.message);
                    }

                }, throwable -> {

                    ((View) presenter).onError(throwable.getMessage());
                }));
    }


    /**
     * 列表获取，加载下一页
     */
    public void loadMore(String json) {
        loading = true;
        // Handles loadMore being called before any load: page 1 is skipped and page 2 is
        // requested.
        if (pageIndex < 2) {
            pageIndex = 2;
        }

        RequestBody requestBody = initNet(json);
        recycleDisposable("loadMore", MainHttpApi.company().resultFeedbackList(requestBody)
                .compose(new CommonTransformer<>(presenter, true))
                .doFinally(() -> loading = false)
                .subscribe(responseBodyResponse -> {
                    // 解密
                    String result = RSAUtil.decryptByAesAndRsaPublickey(responseBodyResponse.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(result);
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);

                    if (responseJson.isSuccess()) {
                        // Incremented after initNet has already sent the current value, so
                        // pageIndex now names the next page to fetch.
                        pageIndex++;
                        JSONObject jObj = jsonObject.getJSONObject("obj");
                        YaoInterViewBean yaoInterViewBean = new Gson().fromJson(jObj.toString(), YaoInterViewBean.class);
                        Items items = new Items();
                        items.addAll(yaoInterViewBean.list);
                        ((View) presenter).onLoadMoreResult(items, yaoInterViewBean.isLastPage);

                    } else {

                        ((View) presenter).onErrorResult(responseJson.message);
                    }

                }, throwable -> {

                    ((View) presenter).onError(throwable.getMessage());
                }));
    }

    /**
     * If getNetHead or MD5Encode throws, the exception is only printed and head or body stays
     * null; those values are still passed to getRequestBody.
     */
    private RequestBody initNet(String json){
        Map<String, String> map = new HashMap<>();
        map.put("ecd001", json);
        map.put("curpage", pageIndex + "");

        // 转json
        String str = HttpApi.gson.toJson(map);
        String head = null;
        String body = null;
        try {
            head = RSAUtil.getNetHead(str);
            body = MD5Util.MD5Encode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(body, head);
        return requestBody;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public interface View extends IPresenter {
        void onLoadResult(Items data, boolean isLastPage);

        void onLoadMoreResult(Items data, boolean isLastPage);

        void onError(String message);

        void onErrorResult(String message);
    }
}
