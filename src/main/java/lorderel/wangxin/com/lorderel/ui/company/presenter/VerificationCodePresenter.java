/*
 * Requests data of a given type and hands back one field of the result. load signs the type
 * through initNet, posts it to getVerificationCompanyInfo and decrypts the reply. On success it
 * maps obj onto VerificationCodeBean and passes only eae052 to onLoadResult. Server refusals and
 * thrown errors both go to onLoadError.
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

import lorderel.wangxin.com.lorderel.bean.company.VerificationCodeBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

import retrofit2.Response;

public class VerificationCodePresenter extends AbstractDataBinder<VerificationCodePresenter.View> {

    public VerificationCodePresenter(View presenter) { super(presenter); }

    public void load(String type) {
        RequestBody requestBody= initNet( type);
        recycleDisposable("load", MainHttpApi.company().getVerificationCompanyInfo(requestBody)
                .compose(new CommonTransformer<Response<String>>(this.presenter, true))
                    .subscribe(mResponse -> {
                            String data= mResponse.body();
                            String jsonData = RSAUtil.decryptByAesAndRsaPublickey(data, HttpUtils.PUBLIC_KEY_STR);
                            JSONObject jsonResult = new JSONObject(jsonData);
                            // RxJava delivers a decrypt or parse failure inside this lambda to the
                            // error lambda, so it reaches onLoadError with the exception message.
                            ResponseJson person = new Gson().fromJson(jsonResult.toString(), ResponseJson.class);
                            if (person.isSuccess()){
                                JSONObject jsonObject = jsonResult.getJSONObject("obj");
                                VerificationCodeBean codeBean=   new Gson().fromJson(jsonObject.toString(), VerificationCodeBean.class);
                                // Only eae052 is passed on; the bean's other fields are dropped
                                // here.
                                this.presenter.onLoadResult(codeBean.eae052);
                            }else {
                                this.presenter.onLoadError(person.message);
                            }
                    },
                    throwable -> this.presenter.onLoadError(throwable.getMessage())));
    }
    /**
     * Signs a map with the single key type. One JSON string feeds both getNetHead and MD5Encode.
     * On an exception the trace is printed and a null may reach getRequestBody.
     */
    private RequestBody initNet(String type) {
        Map<String,String> params=new HashMap<>();
        params.put("type",       type);
        String appSign= HttpApi.gson.toJson(params);
        String base64Str = null;
        String md5Str=null;
        try {
            base64Str = RSAUtil.getNetHead(appSign);
            md5Str= MD5Util.MD5Encode(appSign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody= HttpUtils.getRequestBody(md5Str,base64Str);
        return requestBody;

    }

    /**
     * Failures arrive through onLoadError; this View has no onError method.
     */
    public interface View extends IPresenter {

        void onLoadResult(String data);

        void onLoadError(String error);

    }

}
