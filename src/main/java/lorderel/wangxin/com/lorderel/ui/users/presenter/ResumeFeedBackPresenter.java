/*
 * Submits one feedback record built from two string values and reports the outcome to a View. load
 * gets its request from initNetCancel, sends it through MainHttpApi.users().saveFeedback, and then
 * decrypts the response body and parses it into a ResponseJson. Depending on isSuccess, the
 * server's message goes to onLoadResult or onErrorResult. Exceptions from the call or from
 * handling the response go to onError.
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

public class ResumeFeedBackPresenter extends AbstractDataBinder<ResumeFeedBackPresenter.View> {

    /**
     * The view gets three separate callbacks: onLoadResult with the server message on success,
     * onErrorResult with the server message when the server reports failure, and onError with an
     * exception message.
     */
    public interface View extends IPresenter {
        void onLoadResult(String result);

        void onErrorResult(String value);

        void onError(String errorMsg);
    }

    public ResumeFeedBackPresenter(View presenter) {
        super(presenter);
    }

    int pageIndex = 1;
    boolean loading = false;

    public void load(String eec033,String eec329) {
        RequestBody requestBody = initNetCancel(eec033,eec329);
        recycleDisposable("load", MainHttpApi.users().saveFeedback(requestBody)
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(new Consumer<Response<String>>() {
                    @Override
                    public void accept(Response<String> response) throws Exception {
                        // If this consumer throws, for example when the decrypted text is not
                        // valid JSON, RxJava sends that exception to the Throwable consumer below,
                        // so the view gets onError rather than a crash.
                        String result = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                        JSONObject jsonObject = new JSONObject(result);
                        // Building the JSONObject first makes sure the text is a JSON object; Gson
                        // then reads its string form into ResponseJson.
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
     * Both values go into a HashMap that the shared HttpApi.gson serializes, and that one JSON
     * string feeds both RSAUtil.getNetHead and MD5Util.MD5Encode. getNetHead runs first, so if it
     * throws, both head and body stay null. The exception is only printed, and whatever values
     * exist are still passed to HttpUtils.getRequestBody.
     */
    private RequestBody initNetCancel(String eec033,String eec329) {
        Map<String, String> map = new HashMap<>();
        map.put("eec033", eec033);
        map.put("eec329", eec329);
        String json = HttpApi.gson.toJson(map);
        String head = null;
        String body = null;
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
