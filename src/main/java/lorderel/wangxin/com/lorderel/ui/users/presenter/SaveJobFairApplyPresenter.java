/*
 * Sends a job-fair application built from eec001 and ecd200s and reports the result to a View.
 * load builds the request with initNet and posts it through saveJobFairApply. The decrypted
 * response is parsed into a ResponseJson, and its message goes to onLoadResult or onErrorResult
 * depending on isSuccess. Exceptions raised while sending or while handling the response go to
 * onError.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

import retrofit2.Response;

public class SaveJobFairApplyPresenter extends AbstractDataBinder<SaveJobFairApplyPresenter.View> {

    public interface View extends IPresenter {
        void onLoadResult(String result);

        void onErrorResult(String value);

        void onError(String errorMsg);
    }

    public SaveJobFairApplyPresenter(SaveJobFairApplyPresenter.View presenter) {
        super(presenter);
    }

    /**
     * The view gets only the server's message text in both outcomes, and no data object is parsed
     * from the response.
     */
    public void load(String eec001, String ecd200s) {
        RequestBody requestBody = initNet(eec001, ecd200s);
        recycleDisposable("load", MainHttpApi.users().saveJobFairApply(requestBody)
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(new Consumer<Response<String>>() {
                    @Override
                    public void accept(Response<String> response) throws Exception {

                        // The response body is decrypted with HttpUtils.PUBLIC_KEY_STR before any
                        // parsing. An exception here or in the JSON steps below is routed by
                        // RxJava to the Throwable consumer and ends in onError.
                        String result = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                        JSONObject jsonObject = new JSONObject(result);
                        ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                        if (responseJson.isSuccess()) {
                            presenter.onLoadResult(responseJson.message);
                        } else {
                            presenter.onErrorResult(responseJson.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        presenter.onError(e.getMessage());
                    }
                }));
    }

    /**
     * Both values are serialized together by HttpApi.gson, and that one JSON string produces the
     * head (RSAUtil.getNetHead) and the body (MD5Util.MD5Encode). An exception is only printed, so
     * a failure leaves a null in place and the request is still built.
     */
    private RequestBody initNet(String eec001, String ecd200s) {
        Map<String, String> map = new HashMap<>();
        map.put("eec001", eec001);
        map.put("ecd200s", ecd200s);
        String json = HttpApi.gson.toJson(map);
        String body = null;
        String head = null;
        try {
            head = RSAUtil.getNetHead(json);
            body = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(body, head);
        return requestBody;
    }


}
