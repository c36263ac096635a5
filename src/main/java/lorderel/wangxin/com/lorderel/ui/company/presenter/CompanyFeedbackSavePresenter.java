/*
 * Submits one feedback record built from four field values and reports the outcome to a View. save
 * encrypts the request through initNet, posts it to saveFeedback, decrypts the reply and checks
 * its success flag. A successful save passes the server's message to onSaveResult, a
 * server-reported failure goes to onLoadError, and a transport error goes to onError.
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

public class CompanyFeedbackSavePresenter extends AbstractDataBinder<CompanyFeedbackSavePresenter.View> {
    public CompanyFeedbackSavePresenter(View presenter) {
        super(presenter);
    }

    /**
     * The subscription registers under the key "load", the only key this presenter uses.
     */
    public void save(String eec034, String ecc095, String ecc112, String aae011) {
        // 做一些网络请求的动作放到数据绑定
        RequestBody requestBody = initNet(eec034, ecc095, ecc112, aae011);
        // 添加 ApiService 返回的 Observable 到管理器中
        recycleDisposable("load", MainHttpApi.company()
                .saveFeedback(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter, true))
                // 对返回的结果集进行一些操作 subscribe，然后放入 presenter 进行UI更新
                .subscribe(
                        response -> {
                            String body = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                            JSONObject root = new JSONObject(body);
                            ResponseJson responseJson = new Gson().fromJson(root.toString(), ResponseJson.class);
                            // No payload is read from the reply; only its status and message are
                            // used.
                            if (responseJson.isSuccess()) {
                                ((View) presenter).onSaveResult(responseJson.message);
                            } else {
                                ((View) presenter).onLoadError(responseJson.message);
                            }
                        },
                        e -> ((View) presenter).onError(e.getMessage())
                ));
    }

    /**
     * 得到请求参数
     */
    private RequestBody initNet(String eec034, String ecc095, String ecc112, String aae011) {
        // 参数转json
        Map<String, String> map = new HashMap<String, String>();
        // Each argument is sent under the field of the same name. HashMap iteration order, not
        // this put order, sets the field order in jsonStr.
        map.put("eec034", eec034);
        map.put("ecc095", ecc095);
        map.put("ecc112", ecc112);
        map.put("aae011", aae011);
        String jsonStr = HttpApi.gson.toJson(map);
        String body = null;
        String key = null;
        // If getNetHead throws, both values stay null; if MD5Encode throws, only body stays null.
        // getRequestBody then receives them unchanged.
        try {
            key = RSAUtil.getNetHead(jsonStr);
            body = MD5Util.MD5Encode(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(body, key);
        return requestBody;
    }

    /**
     * The failure callbacks are split by source: onLoadError carries a failed status's message and
     * onError carries an exception's message.
     */
    public interface View extends IPresenter {
        // 请求结果
        void onSaveResult(String msg);

        // 错误信息
        void onError(String msg);

        void onLoadError(String msg);
    }
}
