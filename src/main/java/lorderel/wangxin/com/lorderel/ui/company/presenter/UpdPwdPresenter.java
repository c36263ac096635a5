/*
 * Submits a password change for a user and reports the server message. load signs the three values
 * through initNet, posts them to saveComPassword and decrypts the reply. The message goes to
 * onLoadResult on success, and to onError on a refusal or any thrown error.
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

public class UpdPwdPresenter extends AbstractDataBinder<UpdPwdPresenter.View> {

    public UpdPwdPresenter(View presenter) {
        super(presenter);
    }

    public void load(final String ece014, String ae050,String ae050N) {
        // Argument order matters: ae050 is sent as password and ae050N as oldpassword, so swapping
        // them at the call site swaps the two values on the server.
        RequestBody requestBody=initNet( ece014,  ae050,ae050N);

        recycleDisposable("load", MainHttpApi.company().saveComPassword(requestBody)
                .compose(new CommonTransformer<Response<String>>(this.presenter, true))
                .subscribe(tanWeiRecruitBeanResponse ->{
                                String temp =  tanWeiRecruitBeanResponse.body();
                                String jsonData = RSAUtil.decryptByAesAndRsaPublickey(temp, HttpUtils.PUBLIC_KEY_STR);
                                JSONObject jsonResult = new JSONObject(jsonData);
                                ResponseJson person = new Gson().fromJson(jsonResult.toString(), ResponseJson.class);
                                if (person.isSuccess()){
                                    // Only the message string is passed on; this request reads no
                                    // obj payload.
                                    this.presenter.onLoadResult(person.message);
                                }else {
                                    this.presenter.onError(person.message);
                                }

                        } , throwable -> this.presenter.onError(throwable.getMessage())));

    }

    /**
     * One JSON string feeds both getNetHead and MD5Encode. An exception prints its trace and
     * leaves a null that still goes to getRequestBody.
     */
    private RequestBody initNet( String ece014, String ae050 ,String ae050N) {
        Map<String,String> params=new HashMap<>();
        params.put("userid",       ece014);//用户id
        params.put("password",     ae050);//新密码
        params.put("oldpassword",  ae050N);//旧密码
        String appSign= HttpApi.gson.toJson(params);
        String base64Str = null;
        String md5Str=null;
        try {
            base64Str = RSAUtil.getNetHead(appSign);
            md5Str=MD5Util.MD5Encode(appSign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody= HttpUtils.getRequestBody(md5Str,base64Str);
        return requestBody;

    }

    public interface View extends IPresenter {
        void onLoadResult(String data);
        void onError(String  error);
    }
}
