/*
 * Fetches venue-usage details for one job-fair order and hands them to a View. load builds an
 * encrypted request through initNet, subscribes to getVenueUsedInfo, decrypts the reply with the
 * public key and checks its success flag before parsing the obj member into an AddTanweiBean.
 * Server-reported failures and transport errors both end in onLoadError, so the View has a single
 * error callback.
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

import lorderel.wangxin.com.lorderel.bean.company.AddTanweiBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

import retrofit2.Response;

public class AddChangeTanWeiPresenter extends AbstractDataBinder<AddChangeTanWeiPresenter.View> {
    public AddChangeTanWeiPresenter(View presenter) {
        super(presenter);
    }

    /**
     * The subscription is registered under the fixed key "load". The callback reads the status
     * through ResponseJson first and touches obj only on success, so a failed reply does not need
     * an obj member.
     */
    public void load(String jobFairOrderId) {
        RequestBody requestBody = initNet(jobFairOrderId);
        recycleDisposable("load", MainHttpApi.company()
                .getVenueUsedInfo(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter, true))
                .subscribe(
                        response -> {
                            String body = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                            JSONObject root = new JSONObject(body);
                            ResponseJson responseJson = new Gson().fromJson(root.toString(), ResponseJson.class);
                            if (responseJson.isSuccess()) {
                                // On success obj must be a JSON object; getJSONObject throws if it
                                // is absent or of another type.
                                JSONObject listJson = root.getJSONObject("obj");
                                AddTanweiBean addTanweiBean = new Gson().fromJson(listJson.toString(), AddTanweiBean.class);
                                ((View) presenter).onLoadResult(addTanweiBean);
                            } else {
                                ((View) presenter).onLoadError(responseJson.message);
                            }
                        },
                        e -> ((View) presenter).onLoadError(e.getMessage())
                ));
    }

    /**
     * 得到请求参数
     */
    private RequestBody initNet(String jobFairOrderId) {
        // 参数转json
        Map<String, String> map = new HashMap<String, String>();
        // The order id travels under the field name ecd031, so with this single entry an id of 88
        // gives the JSON {"ecd031":"88"}.
        map.put("ecd031", jobFairOrderId);
        String jsonStr = HttpApi.gson.toJson(map);
        String body = null;
        String key = null;
        // The header value and the body both come from the same jsonStr. If getNetHead throws,
        // neither is set and both stay null; if MD5Encode throws, key is set but body stays null.
        // Either way the values go on to getRequestBody as they are.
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
     * The callbacks below cast the inherited presenter field to this interface; onLoadError
     * receives either the server's message or the exception's message.
     */
    public interface View extends IPresenter {
        // 请求结果
        void onLoadResult(AddTanweiBean addTanweiBean);

        // 错误信息
        void onLoadError(String msg);
    }
}
