/*
 * Sends an ID card number to the users API for checking and reports the server's message to the
 * bound View. initNet wraps the number in a one-field JSON map, derives an RSA-based header and an
 * MD5 digest from that same JSON string, and packs both into the request body through HttpUtils.
 * The reply is decrypted with RSAUtil and judged only by ResponseJson's success flag: either way
 * the View receives only the message text.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import android.util.Log;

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
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class CheckCardIdPresenter extends AbstractDataBinder<CheckCardIdPresenter.View> {

    public CheckCardIdPresenter(CheckCardIdPresenter.View presenter) {
        super(presenter);
    }

    /**
     * The request body is built before subscribing, so every call sends a freshly signed body for
     * the given number.
     */
    public void load(String idCard) {

        RequestBody requestBody = initNet(idCard);
        recycleDisposable("load", MainHttpApi.users().checkidcard(requestBody)
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(resultResponse -> {
                    String strJson = RSAUtil.decryptByAesAndRsaPublickey(resultResponse.body(), HttpUtils.PUBLIC_KEY_STR);
                    Log.e("httpcard", strJson);
                    JSONObject object = new JSONObject(strJson);
                    ResponseJson<?> responseJson = new Gson().fromJson(object.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        // No payload is read on success; the server's message is all the View
                        // gets.
                        presenter.onLoadResult(responseJson.message);
                    } else {
                        presenter.onErrorResult(responseJson.message);
                    }

                }, error -> presenter.onError(error.getMessage())));
    }

    /**
     * The digest and the header are both computed from the identical JSON string, so the map must
     * not change between the two calls.
     */
    private RequestBody initNet(String idCard) {
        Map<String, String> map = new HashMap<>();
        map.put("aac002", idCard);
        String body = HttpApi.gson.toJson(map);
        String netHead = null;// 入参的json字符串里用RSA加密的字段
        String md5 = null;
        try {
            netHead = RSAUtil.getNetHead(body);
            md5 = MD5Util.MD5Encode(body);  //json字符串MD5加密
        } catch (Exception e) {
            e.printStackTrace();
        }

        return HttpUtils.getRequestBody(md5, netHead);
    }

    public interface View extends IPresenter {
        void onLoadResult(String resBean);

        void onError(String message);

        void onErrorResult(String Error);
    }

}
