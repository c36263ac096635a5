/*
 * Sends two account updates: load posts login details (id, last login IP, screen resolution and a
 * fixed equipmentType) to updateLogin, and loadOut posts a user id to quitSystem. Both pass only
 * the reply message to the View through the same onLoadResult and onErrorResult callbacks, so the
 * callback alone does not tell the View which request finished. Two private initNet overloads,
 * chosen by argument count, build the signed bodies the same way: JSON of the parameters, an RSA
 * head and an MD5 sign of that JSON. No state is kept between calls.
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

public class JPushLoginUpdatePresenter extends AbstractDataBinder<JPushLoginUpdatePresenter.View> {
    public JPushLoginUpdatePresenter(View presenter) {
        super(presenter);
    }
    public void load(String id,String lastloginip,String phoneResolution) {
        RequestBody body = initNet(id,lastloginip,phoneResolution);
        // The decrypted reply is parsed straight into ResponseJson; no "obj" payload is read, only
        // the message.
        recycleDisposable("load", MainHttpApi.users().updateLogin(body).compose(new CommonTransformer<>(presenter, true)).subscribe(resopnse ->{
                    String json = RSAUtil.decryptByAesAndRsaPublickey(resopnse.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(json);
                    ResponseJson responseJson=new Gson().fromJson(jsonObject.toString(),ResponseJson.class);
                    if (responseJson.isSuccess()){
                        presenter.onLoadResult(responseJson.message);
                    }else {
                        presenter.onErrorResult(responseJson.message);
                    }
                }, throwable -> presenter.onError(throwable.getMessage())));
    }
    private RequestBody initNet(String id,String lastloginip,String phoneResolution) {
        Map<String, String> params = new HashMap<>();
        // The constant string "2" is sent with every login update, whatever the arguments.
        params.put("equipmentType", "2");
        params.put("id", id);
        params.put("lastloginip", lastloginip);
        params.put("phoneResolution", phoneResolution);
        String security_info = HttpApi.gson.toJson(params);
        // Logs the plaintext parameter JSON, before it is signed, under tag http123.
        Log.e("http123",security_info);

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

    public void loadOut(String userId) {
        RequestBody body = initNet(userId);
        // Registered under the tag "load", the same tag load uses, so both requests share one key
        // in recycleDisposable.
        recycleDisposable("load", MainHttpApi.users().quitSystem(body).compose(new CommonTransformer<>(presenter, true)).subscribe(resopnse ->{
            String json = RSAUtil.decryptByAesAndRsaPublickey(resopnse.body(), HttpUtils.PUBLIC_KEY_STR);
            JSONObject jsonObject = new JSONObject(json);
            ResponseJson responseJson=new Gson().fromJson(jsonObject.toString(),ResponseJson.class);
            if (responseJson.isSuccess()){
                presenter.onLoadResult(responseJson.message);
            }else {
                presenter.onErrorResult(responseJson.message);
            }
        }, throwable -> presenter.onError(throwable.getMessage())));
    }
    /**
     * Single key userid, spelled differently from the id key used by the three-argument overload.
     */
    private RequestBody initNet(String userid) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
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
     * onLoadResult and onErrorResult receive only the server message for both load and loadOut;
     * onError gets transport and parsing failures.
     */
    public interface View extends IPresenter {
         void onError(String msg);
        void onErrorResult(String msg);
        void onLoadResult(String msg);
    }
}
