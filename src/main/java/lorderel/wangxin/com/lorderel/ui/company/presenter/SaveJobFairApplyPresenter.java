/*
 * Submits a job-fair application through one of two company endpoints and reports the server's
 * answer to the View. load sends six fields, including floor and acb320, to
 * saveJobFairApplyNotInfo via initNet. loadTs sends four of those fields to
 * saveJobFairApplyNotInfoSp via initNetTs. Both decrypt the reply, check ResponseJson's success
 * flag and share the same three callbacks: onLoadResult for success, onLoadSaveError for a
 * refusal, and onError for a failed or unparsable request. No state is kept, so the two methods
 * may be called in any order.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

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
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class SaveJobFairApplyPresenter extends AbstractDataBinder<SaveJobFairApplyPresenter.View> {

    public SaveJobFairApplyPresenter(View presenter) {
        super(presenter);
    }

    public void load(String ecd001, String ecd031, String ecd030, String aae011, String floor, String acb320) {
        RequestBody requestBody = initNet(ecd001, ecd031, ecd030, aae011, floor, acb320);
        // The tag "load" differs from loadTs's "loadTs", so the two submissions are passed to
        // recycleDisposable under separate keys.
        recycleDisposable("load", MainHttpApi.company()
                        .saveJobFairApplyNotInfo(requestBody)
                        .compose(new CommonTransformer<>(presenter, true))
                        .subscribe(response -> {
                                    String resourceJson = response.body();
                                    String jsonStr = RSAUtil.decryptByAesAndRsaPublickey(resourceJson, HttpUtils.PUBLIC_KEY_STR);
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                                    if (responseJson.isSuccess()) {
                                        // Success reports only the server's message text; the
                                        // reply's obj is ignored.
                                        presenter.onLoadResult(responseJson.message);
                                    } else {
                                        // A refusal goes to onLoadSaveError, not onError, so the
                                        // View can show the server's reason apart from transport
                                        // failures.
                                        presenter.onLoadSaveError(responseJson.message);
                                    }
                                }, throwable -> {
                                    presenter.onError(throwable.getMessage());
                                }
                        ));
    }

    /**
     * Omits floor and acb320; the rest of the flow matches load, apart from the extra log line.
     */
    public void loadTs(String ecd001, String ecd031, String ecd030, String aae011) {
        RequestBody requestBody = initNetTs(ecd001, ecd031, ecd030, aae011);
        recycleDisposable("loadTs", MainHttpApi.company()
                        .saveJobFairApplyNotInfoSp(requestBody)
                        .compose(new CommonTransformer<>(presenter, true))
                        .subscribe(response -> {
                                    String resourceJson = response.body();
                                    String jsonStr = RSAUtil.decryptByAesAndRsaPublickey(resourceJson, HttpUtils.PUBLIC_KEY_STR);
                                    // Only loadTs logs the decrypted reply, at error level under
                                    // the tag "httpsave" and before parsing, so the text appears
                                    // in the log even when parsing then fails.
                                    Log.e("httpsave", jsonStr);
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                                    if (responseJson.isSuccess()) {
                                        presenter.onLoadResult(responseJson.message);
                                    } else {
                                        presenter.onLoadSaveError(responseJson.message);
                                    }
                                }, throwable -> {
                                    // Also reached when JSONObject rejects the decrypted text,
                                    // because the exception thrown in the success consumer is
                                    // passed on to this one.
                                    presenter.onError(throwable.getMessage());
                                }
                        ));
    }

    /**
     * Six keys, each named after its parameter; null arguments are put into the map as null and
     * left to HttpApi.gson to serialize.
     */
    private RequestBody initNet(String ecd001, String ecd031, String ecd030, String aae011, String floor, String acb320) {
        Map<String, String> params = new HashMap<>();
        params.put("ecd001", ecd001);
        params.put("ecd031", ecd031);
        params.put("ecd030", ecd030);
        params.put("aae011", aae011);
        params.put("floor", floor);
        params.put("acb320", acb320);
        String jsonParam = HttpApi.gson.toJson(params);
        String netHead = null;
        String encodeStr = null;
        try {
            netHead = RSAUtil.getNetHead(jsonParam);
            encodeStr = MD5Util.MD5Encode(jsonParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(encodeStr, netHead);
        return requestBody;
    }

    /**
     * Same as initNet without floor and acb320, so a change to the shared four keys must be made
     * in both builders.
     */
    private RequestBody initNetTs(String ecd001, String ecd031, String ecd030, String aae011) {
        Map<String, String> params = new HashMap<>();
        params.put("ecd001", ecd001);
        params.put("ecd031", ecd031);
        params.put("ecd030", ecd030);
        params.put("aae011", aae011);
        String jsonParam = HttpApi.gson.toJson(params);
        String netHead = null;
        String encodeStr = null;
        try {
            netHead = RSAUtil.getNetHead(jsonParam);
            encodeStr = MD5Util.MD5Encode(jsonParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(encodeStr, netHead);
        return requestBody;
    }

    /**
     * Shared by both submission methods; the callback alone does not tell which request answered.
     */
    public interface View extends IPresenter {
        void onLoadResult(String message);

        void onLoadSaveError(String message);

        void onError(String error);
    }
}
