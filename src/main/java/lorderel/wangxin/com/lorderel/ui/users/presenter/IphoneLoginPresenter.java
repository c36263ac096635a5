/*
 * Handles two independent phone-number requests. load sends only the mobile number to
 * getMobileRegCord and reports just the reply message, while loadIphoneLogin sends the number as
 * username together with a verification code to getMobileLogin and, on success, turns the "obj"
 * part of the reply into a User. Each has its own body builder that signs its JSON parameters the
 * same way, and the two share no state, so they can be called in any order. Each has its own
 * success and refusal callbacks, while transport and parsing errors from both go to onError.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class IphoneLoginPresenter extends AbstractDataBinder<IphoneLoginPresenter.View> {
    public IphoneLoginPresenter(View presenter) {
        super(presenter);
    }

    /**
     * 手机验证登录
     * @param mobile
     * @param code
     */
    public void loadIphoneLogin(String mobile,String code) {
        RequestBody body = initIphoneNet(mobile,code);
        // The decrypted reply is read into ResponseJson first; "obj" is only touched when the
        // success flag is set, so a refused login never reaches the User parse.
        recycleDisposable("loadIphoneLogin", MainHttpApi.users().getMobileLogin(body).compose(new CommonTransformer<>(presenter, true)).subscribe(resopnse ->{
                    String json = RSAUtil.decryptByAesAndRsaPublickey(resopnse.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(json);
                    ResponseJson responseJson=new Gson().fromJson(jsonObject.toString(),ResponseJson.class);
                    if (responseJson.isSuccess()){
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        // If "obj" is missing, getJSONObject throws and the error arrives at
                        // onError instead of onErrorResult.
                        User user = new Gson().fromJson(obj.toString(), User.class);
                        presenter.onLoadResult(user);
                    }else {
                        presenter.onErrorResult(responseJson.message);
                    }

        }, throwable -> presenter.onError(throwable.getMessage())));

    }
    /**
     * Keys are username and mobileverifycode; the mobile number goes under username.
     */
    private RequestBody initIphoneNet(String mobile,String code) {
        Map<String, String> params = new HashMap<>();
        params.put("username", mobile);
        params.put("mobileverifycode", code);
        String security_info = HttpApi.gson.toJson(params);
        String temp = null;
        String sign = null;
        try {
            temp = RSAUtil.getNetHead(security_info);
            sign= MD5Util.MD5Encode(security_info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获得RequestBody
        RequestBody body = HttpUtils.getRequestBody(sign,temp);
        return body;
    }

    public void load(String mobile) {
        RequestBody body = initNet(mobile);
        // No "obj" is read here: both outcomes carry only responseJson.message.
        recycleDisposable("load", MainHttpApi.users().getMobileRegCord(body).compose(new CommonTransformer<>(presenter, true)).subscribe(resopnse ->{
                    String json = RSAUtil.decryptByAesAndRsaPublickey(resopnse.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(json);
                    ResponseJson responseJson=new Gson().fromJson(jsonObject.toString(),ResponseJson.class);
                    if (responseJson.isSuccess()){
                        presenter.onSMSLoadResult(responseJson.message);
                    }else {
                        presenter.onSMSErrorResult(responseJson.message);
                    }
        }, throwable -> presenter.onError(throwable.getMessage())));
    }
    /**
     * Only the mobile key is sent.
     */
    private RequestBody initNet(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        String security_info = HttpApi.gson.toJson(params);
        String temp = null;
        String sign = null;
        try {
            temp = RSAUtil.getNetHead(security_info);
            sign= MD5Util.MD5Encode(security_info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获得RequestBody
        RequestBody body = HttpUtils.getRequestBody(sign,temp);
        return body;
    }
    /**
     * onSMSLoadResult and onSMSErrorResult serve load; onLoadResult and onErrorResult serve
     * loadIphoneLogin; onError is shared by both requests.
     */
    public interface View extends IPresenter {
         void onError(String msg);
        void onErrorResult(String msg);
         void onSMSErrorResult(String msg);
        void onSMSLoadResult(String reason);//手机注册的短信验证码

        void onLoadResult(User user);
    }
}
