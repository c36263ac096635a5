/*
 * Fetches the details of one job fair. load puts name into a request body, posts it to
 * getJobFairInfo and decrypts the reply with HttpUtils.PUBLIC_KEY_STR. When ResponseJson reports
 * success, the "obj" member is mapped to a JobFairShowBean for View.onLoadResult; server-reported
 * failures and thrown errors both reach View.onError.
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

import lorderel.wangxin.com.lorderel.bean.company.JobFairShowBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.LogUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * 更多招聘Details
 */
public class JobFairShowPresenter extends AbstractDataBinder<JobFairShowPresenter.View> {

    public JobFairShowPresenter(JobFairShowPresenter.View presenter) {
        super(presenter);
    }

    /**
     * Unlike the list presenters, this keeps no page or loading state between calls.
     */
    public void load(String name,String ecd001) {
        JobFairShowPresenter.View view = (JobFairShowPresenter.View) presenter;
        RequestBody requestBody = initNet(name,ecd001);
        recycleDisposable("load", MainHttpApi.company()
                .getJobFairInfo(requestBody)
                .compose(new CommonTransformer<>(presenter,true))
                .subscribe((response -> {
                    String string = response.body();
                    // Decryption has to come before any JSON parsing, because the raw body is
                    // encrypted text.
                    string = RSAUtil.decryptByAesAndRsaPublickey(string,HttpUtils.PUBLIC_KEY_STR);
                    LogUtils.e("http123",string);
                    JSONObject jsonObject = new JSONObject(string);
                    ResponseJson json = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (json.isSuccess()){
                        // The details sit only under "obj"; org.json throws if that member is
                        // missing or is not an object.
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        JobFairShowBean jobFairList = new Gson().fromJson(obj.toString(), JobFairShowBean.class);
                        view.onLoadResult(jobFairList);
                    }else {
                        view.onError(json.message);
                    }
                }),throwable -> {
                    view.onError(throwable.getMessage());
                }));
    }

    /**
     * Puts name under the key ecd031, then derives the header from RSAUtil.getNetHead and the body
     * value from MD5Util.MD5Encode of the same JSON.
     */
    private RequestBody initNet(String name,String ecd001){
        Map<String, String> map = new HashMap<>();
        map.put("ecd031",name);
        String mapJson = HttpApi.gson.toJson(map);
        String head=null;
        String netJson=null;
        try {
            head=RSAUtil.getNetHead(mapJson);
            netJson=MD5Util.MD5Encode(mapJson);
        } catch (Exception e) {
            // An exception is only printed, and the values it left null are still handed to
            // HttpUtils.getRequestBody.
            e.printStackTrace();
        }
        return HttpUtils.getRequestBody(netJson,head);

    }


    public interface View extends IPresenter {

        public void onLoadResult(JobFairShowBean jobFairShowBean);

        public void onError(String msg);

        public void onLoadError(String msg);
    }
}
