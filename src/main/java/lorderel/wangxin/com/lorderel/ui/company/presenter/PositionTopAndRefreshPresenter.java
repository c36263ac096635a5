/*
 * Sends one of five position actions to the company API and reports each outcome to the bound
 * View: getPositionTop, getPositionRefresh, getPositionRelease, getPositionDel and
 * getPositionOffline. Each public method builds the same request body through initNet from a
 * single identifier and subscribes to its endpoint. It decrypts the reply with
 * HttpUtils.PUBLIC_KEY_STR and reads the success flag and message through ResponseJson. Each
 * action has its own pair of View callbacks: one for a successful reply, and one shared by server
 * refusals and by transport or parsing failures. No state is kept between calls, so the methods
 * may be called in any order.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * Every callback goes to the View passed to the constructor, which the code reaches through the
 * inherited field presenter.
 */
public class PositionTopAndRefreshPresenter extends AbstractDataBinder<PositionTopAndRefreshPresenter.View> {
    public PositionTopAndRefreshPresenter(PositionTopAndRefreshPresenter.View presenter) {
        super(presenter);
    }

    //置顶接口
    public void loadTop(String ecd001) {
        // The body is built before subscribing, so initNet runs on the calling thread each time
        // loadTop is invoked.
        RequestBody requestBody = initNet(ecd001);
        // The subscription is handed to recycleDisposable under the tag "loadTop"; each of the
        // five methods passes a different tag.
        recycleDisposable("loadTop", MainHttpApi.company()
                        .getPositionTop(requestBody)
                        .compose(new CommonTransformer<>(presenter, true))
                        .subscribe(response -> {
                                    String resourceJson = response.body();
                                    // The raw body and the public key go to
                                    // RSAUtil.decryptByAesAndRsaPublickey to get plain JSON text,
                                    // and every step after this works on that text.
                                    String jsonStr = RSAUtil.decryptByAesAndRsaPublickey(resourceJson, HttpUtils.PUBLIC_KEY_STR);
                                    // Malformed text makes the JSONObject constructor throw here;
                                    // under RxJava an exception from the success consumer is
                                    // delivered to the error consumer, so it ends in onErrorTop.
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    // The raw ResponseJson type is used, so obj is not mapped to
                                    // any bean; only success and message are read.
                                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                                    // A reply that decrypts and parses but has success false is a
                                    // refusal by the server, reported with the server's own
                                    // message.
                                    if (responseJson.isSuccess()) {
                                        presenter.onLoadResultTop(responseJson.message);
                                    } else {
                                        presenter.onErrorTop(responseJson.message);
                                    }
                                }, throwable -> {
                                    // Throwable.getMessage() can be null, so the View may receive
                                    // a null error text here.
                                    presenter.onErrorTop(throwable.getMessage());
                                }
                        ));
    }

    //刷新接口
    public void loadRefresh(String ecd001) {
        // Same request shape as loadTop; only the endpoint, the tag and the View callbacks differ.
        RequestBody requestBody = initNet(ecd001);
        recycleDisposable("loadRefresh", MainHttpApi.company()
                        .getPositionRefresh(requestBody)
                        .compose(new CommonTransformer<>(presenter, true))
                        .subscribe(response -> {
                                    String resourceJson = response.body();
                                    String jsonStr = RSAUtil.decryptByAesAndRsaPublickey(resourceJson, HttpUtils.PUBLIC_KEY_STR);
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                                    if (responseJson.isSuccess()) {
                                        presenter.onLoadResultResfresh(responseJson.message);
                                    } else {
                                        presenter.onErrorRefresh(responseJson.message);
                                    }
                                }, throwable -> {
                                    presenter.onErrorRefresh(throwable.getMessage());
                                }
                        ));
    }

    public void loadRelease(String ecd001) {
        RequestBody requestBody = initNet(ecd001);
        // Uses the tag "loadRelease" and the Release callback pair; otherwise the flow matches
        // loadTop step for step.
        recycleDisposable("loadRelease", MainHttpApi.company()
                        .getPositionRelease(requestBody)
                        .compose(new CommonTransformer<>(presenter, true))
                        .subscribe(response -> {
                                    String resourceJson = response.body();
                                    String jsonStr = RSAUtil.decryptByAesAndRsaPublickey(resourceJson, HttpUtils.PUBLIC_KEY_STR);
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                                    if (responseJson.isSuccess()) {
                                        presenter.onLoadResultRelease(responseJson.message);
                                    } else {
                                        presenter.onErrorRelease(responseJson.message);
                                    }
                                }, throwable -> {
                                    presenter.onErrorRelease(throwable.getMessage());
                                }
                        ));
    }

    //删除接口
    public void loadDel(String ecd001) {
        RequestBody requestBody = initNet(ecd001);
        // Uses the tag "loadDel"; a refusal and a thrown failure both end in onErrorDel.
        recycleDisposable("loadDel", MainHttpApi.company()
                        .getPositionDel(requestBody)
                        .compose(new CommonTransformer<>(presenter, true))
                        .subscribe(response -> {
                                    String resourceJson = response.body();
                                    String jsonStr = RSAUtil.decryptByAesAndRsaPublickey(resourceJson, HttpUtils.PUBLIC_KEY_STR);
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                                    if (responseJson.isSuccess()) {
                                        presenter.onLoadResultDel(responseJson.message);
                                    } else {
                                        presenter.onErrorDel(responseJson.message);
                                    }
                                }, throwable -> {
                                    presenter.onErrorDel(throwable.getMessage());
                                }
                        ));
    }

    public void loadOffline(String ecd001) {
        RequestBody requestBody = initNet(ecd001);
        // Uses the tag "loadOffline"; a refusal and a thrown failure both end in onErrorOffline.
        recycleDisposable("loadOffline", MainHttpApi.company()
                        .getPositionOffline(requestBody)
                        .compose(new CommonTransformer<>(presenter, true))
                        .subscribe(response -> {
                                    String resourceJson = response.body();
                                    String jsonStr = RSAUtil.decryptByAesAndRsaPublickey(resourceJson, HttpUtils.PUBLIC_KEY_STR);
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                                    if (responseJson.isSuccess()) {
                                        presenter.onLoadResultOffline(responseJson.message);
                                    } else {
                                        presenter.onErrorOffline(responseJson.message);
                                    }
                                }, throwable -> {
                                    presenter.onErrorOffline(throwable.getMessage());
                                }
                        ));
    }


    /**
     * Builds the encoded request body shared by all five actions; the identifier goes into a
     * one-entry map under the key "ecd200", which is serialized with HttpApi.gson.
     */
    private RequestBody initNet(String ecd001) {
        Map<String, String> params = new HashMap<>();
        params.put("ecd200", ecd001);
        String jsonParam = HttpApi.gson.toJson(params);
        String netHead = null;
        String encodeStr = null;
        try {
            // The header and the MD5 digest are both computed from the same jsonParam string, so
            // they describe exactly the text that was serialized.
            netHead = RSAUtil.getNetHead(jsonParam);
            encodeStr = MD5Util.MD5Encode(jsonParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getRequestBody receives the digest first and the header second.
        RequestBody requestBody = HttpUtils.getRequestBody(encodeStr, netHead);
        return requestBody;
    }

    /**
     * Callbacks come in one success and error pair per action; success receives the server's
     * message text, not a data object.
     */
    public interface View extends IPresenter {
        void onLoadResultTop(String result);
        void onErrorTop(String error);

        void onLoadResultResfresh(String result);
        void onErrorRefresh(String error);

        void onLoadResultRelease(String result);
        void onErrorRelease(String error);

        void onLoadResultDel(String result);
        void onErrorDel(String error);

        void onLoadResultOffline(String result);
        void onErrorOffline(String error);
    }
}
