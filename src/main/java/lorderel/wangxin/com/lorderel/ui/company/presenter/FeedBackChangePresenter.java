/*
 * Sends one of two requests about a record and reports the server's answer to a View. load posts
 * eec033, ecd001 and eec125 to saveIgnore, and loadShow posts eec033 alone to canceIgnore. Each
 * body is built the same way: a map is serialised to JSON, encrypted with RSAUtil.getNetHead and
 * hashed with MD5Util, and HttpUtils.getRequestBody wraps the two results. Replies are decrypted
 * with the public key and checked through ResponseJson.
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

import retrofit2.Response;

/**
 * 不合适
 */

public class FeedBackChangePresenter extends AbstractDataBinder<FeedBackChangePresenter.View> {
    public FeedBackChangePresenter(View presentView) {
        super(presentView);
    }

    public void load(String eec033, String ecd001, String eec125) {
        RequestBody requestBody = initNet(eec033, ecd001, eec125);
        recycleDisposable("load", MainHttpApi.company()
                .saveIgnore(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter, true))
                .subscribe(r -> {

                    String str = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(str);
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {

                        // load and loadShow both report success through the same onLoadResult with
                        // the server message. The callback alone therefore does not show which
                        // request finished.
                        presenter.onLoadResult(responseJson.message);
                    } else {
                        // Server failures and stream errors share onError, so only the message
                        // text tells them apart.
                        presenter.onError(responseJson.message);
                    }
                }, e -> presenter.onError(e.getMessage())));
    }

    public void loadShow(String eec033) {
        RequestBody requestBody = initNetShow(eec033);
        recycleDisposable("loadShow", MainHttpApi.company()
                .canceIgnore(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter, true))
                .subscribe(r -> {
                    String str = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(str);
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        presenter.onLoadResult(responseJson.message);
                    } else {
                        presenter.onError(responseJson.message);
                    }
                }, e -> presenter.onError(e.getMessage())));
    }

    /**
     * Key order in the JSON follows HashMap iteration. The digest and the encrypted payload stay
     * consistent because both come from the same string.
     */
    private RequestBody initNet(String eec033, String ecd001, String eec125) {
        Map<String, String> map = new HashMap<>();
        map.put("eec033", eec033);
        map.put("ecd001", ecd001);
        map.put("eec125", eec125);
        String json = HttpApi.gson.toJson(map);
        String rsaData = null;
        String md5Data = null;
        // If encryption or hashing throws, the trace is printed and null values still reach
        // getRequestBody, so load sends the request anyway.
        try {
            rsaData = RSAUtil.getNetHead(json);
            md5Data = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return HttpUtils.getRequestBody(md5Data, rsaData);
    }

    /**
     * Single-key form of initNet, used by loadShow.
     */
    private RequestBody initNetShow(String eec033) {
        Map<String, String> map = new HashMap<>();
        map.put("eec033", eec033);
        String json = HttpApi.gson.toJson(map);
        String rsaData = null;
        String md5Data = null;
        try {
            rsaData = RSAUtil.getNetHead(json);
            md5Data = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return HttpUtils.getRequestBody(md5Data, rsaData);
    }

    public interface View extends IPresenter {
        void onLoadResult(String msg);

        void onError(String msg);
    }
}
