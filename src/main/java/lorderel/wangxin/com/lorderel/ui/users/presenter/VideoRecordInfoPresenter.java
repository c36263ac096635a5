/*
 * Fetches and updates a user's video record through an encrypted request and response exchange,
 * and reports the outcome to a View callback. Each public method builds a request body with a
 * private helper, sends it through MainHttpApi.users(), and registers the subscription with
 * recycleDisposable under its own key. Each reply body is decrypted with the public key and
 * checked through ResponseJson.isSuccess(). On success it goes on as a parsed bean or as the
 * server message. Server failures and stream errors both end in View.onError.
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

import lorderel.wangxin.com.lorderel.bean.users.VideoRecordInfoBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class VideoRecordInfoPresenter extends AbstractDataBinder<VideoRecordInfoPresenter.View> {

    boolean loading = false;

    public VideoRecordInfoPresenter(View presenter) {
        super(presenter);
    }


    /**
     * Loads the record for skillId. On success the "obj" member of the decrypted JSON is mapped to
     * VideoRecordInfoBean and passed to onLoadResult. If "obj" is missing, getJSONObject throws
     * and onLoadResult is not reached.
     */
    public void load(String skillId) {
        RequestBody requestBody = initNet(skillId);
        recycleDisposable("load", (
                MainHttpApi.users().getVideoRecordInfo(requestBody)
                        .compose(new CommonTransformer<>(presenter, true))
                        .subscribe(response -> {
                            String jsonstrlogin = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                            Log.e("http123", jsonstrlogin);
                            JSONObject JSONjsonstrlogin = new JSONObject(jsonstrlogin);
                            Gson gson = new Gson();
                            // The whole decrypted object is parsed into ResponseJson only to read
                            // the success flag and message; the payload is then read separately
                            // from the same JSONObject.
                            ResponseJson responseJson = gson.fromJson(JSONjsonstrlogin.toString(), ResponseJson.class);
                            if (responseJson.isSuccess()) {
                                JSONObject jsonObject = JSONjsonstrlogin.getJSONObject("obj");
                                gson = new Gson();
                                VideoRecordInfoBean userVideoRecord = gson.fromJson(jsonObject.toString(), VideoRecordInfoBean.class);
                                presenter.onLoadResult(userVideoRecord);
                            } else {
                                presenter.onError(responseJson.message);
                            }
                        }, throwable -> {
                            // throwable.getMessage() can be null, so the View may receive a null
                            // message here.
                            presenter.onError(throwable.getMessage());
                        })));
    }

    /**
     * Sends the update for the record id. Unlike load, success carries no payload, and only the
     * server message reaches onLoadUpd.
     */
    public void loadUpd(String id) {
        RequestBody requestBody = initNetUdp(id);
        recycleDisposable("loadUpd", (
                MainHttpApi.users().updateVideoRecordInfo(requestBody)
                        .compose(new CommonTransformer<>(presenter, true))
                        .subscribe(response -> {
                            String jsonstrlogin = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                            JSONObject JSONjsonstrlogin = new JSONObject(jsonstrlogin);
                            ResponseJson responseJson = new Gson().fromJson(JSONjsonstrlogin.toString(), ResponseJson.class);
                            if (responseJson.isSuccess()) {
                                presenter.onLoadUpd(responseJson.message);
                            } else {
                                presenter.onError(responseJson.message);
                            }
                        }, throwable -> {
                            presenter.onError(throwable.getMessage());
                        })));
    }

    /**
     * Serializes a one-entry map such as {"eec001":"12"} with the shared HttpApi.gson. It then
     * derives a header with RSAUtil.getNetHead and an MD5 digest from that same JSON string, and
     * combines the two into the body.
     */
    private RequestBody initNet(String skillId) {
        Map<String, String> map = new HashMap<>();
        map.put("eec001", skillId);
        String json = HttpApi.gson.toJson(map);
        String request = null;
        String head = null;
        // getNetHead runs first. If it throws, MD5Encode is skipped and both values reach
        // getRequestBody as null. If only MD5Encode throws, the header is kept and request stays
        // null.
        try {
            head = RSAUtil.getNetHead(json);
            request = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(request, head);
        return requestBody;
    }

    /**
     * Same scheme as initNet, but the id is keyed "eec034" for the update call.
     */
    private RequestBody initNetUdp(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("eec034", id);
        String json = HttpApi.gson.toJson(map);
        String request = null;
        String head = null;
        try {
            head = RSAUtil.getNetHead(json);
            request = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(request, head);
        return requestBody;
    }

    /**
     * onError covers both a ResponseJson that reports failure and any error signalled by the
     * request stream.
     */
    public interface View extends IPresenter {
        void onLoadResult(VideoRecordInfoBean userVideoRecord);

        void onLoadUpd(String msg);

        void onError(String msg);

    }
}
