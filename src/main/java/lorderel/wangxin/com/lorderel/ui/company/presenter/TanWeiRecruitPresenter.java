/*
 * Fetches one record for a pair of ids and hands the decoded bean to the View. load builds a
 * signed body through initNet, posts it to getTwRecruit and decrypts the reply. On success it maps
 * obj onto TanWeiRecruitBean for onLoadResult. Every failure, whether reported by the server or
 * thrown, ends in onError.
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

import lorderel.wangxin.com.lorderel.bean.company.TanWeiRecruitBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

import retrofit2.Response;

public class TanWeiRecruitPresenter extends AbstractDataBinder<TanWeiRecruitPresenter.View> {

    public TanWeiRecruitPresenter(View presenter) {
        super(presenter);
    }

    public void load(final String ecd021, String ecd001) {
        RequestBody requestBody=initNet( ecd021,  ecd001);

        recycleDisposable("load", MainHttpApi.company().getTwRecruit(requestBody)
                .compose(new CommonTransformer<Response<String>>(this.presenter, true))
                .subscribe(tanWeiRecruitBeanResponse ->{
                                String temp =  tanWeiRecruitBeanResponse.body();
                                String jsonData = RSAUtil.decryptByAesAndRsaPublickey(temp, HttpUtils.PUBLIC_KEY_STR);
                                JSONObject jsonResult = new JSONObject(jsonData);
                                // RxJava routes exceptions from decryption or parsing in this
                                // lambda to the error lambda, so they also end in onError with the
                                // exception message.
                                ResponseJson person = new Gson().fromJson(jsonResult.toString(), ResponseJson.class);
                                if (person.isSuccess()){
                                    JSONObject jsonObject = jsonResult.getJSONObject("obj");
                                    TanWeiRecruitBean data=new Gson().fromJson(jsonObject.toString(), TanWeiRecruitBean.class);
                                    this.presenter.onLoadResult(data);
                                }else {
                                    // A server refusal uses the same onError callback as a network
                                    // failure, so the View cannot tell them apart by which method
                                    // is called.
                                    this.presenter.onError(person.message);
                                }

                        } , throwable -> this.presenter.onError(throwable.getMessage())));

    }

    /**
     * The parameter named ecd021 is sent under the key ecd031. appSign is both signed and
     * digested, so the two always describe the same JSON. On an exception the trace is printed and
     * a null may reach getRequestBody.
     */
    private RequestBody initNet( String ecd021, String ecd001) {
        Map<String,String> params=new HashMap<>();
        params.put("ecd031",ecd021);//工位ID
        params.put("ecd001",ecd001);//公司ID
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
        void onLoadResult(TanWeiRecruitBean data);
        void onError(String  error);
    }
}
