/*
 * Looks up data by a parent name and passes the decoded CityBean to the View. load wraps the name
 * in a signed body via initNet and sends it with getByParentName. It then decrypts the reply and
 * reads "obj" only when the success flag is set. There is no page counter or loading flag, so each
 * call is a single independent request.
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

import lorderel.wangxin.com.lorderel.bean.CityBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class ParentNamePresenter extends AbstractDataBinder<ParentNamePresenter.View> {

    public ParentNamePresenter(View presenter) {
        super(presenter);
    }

    /**
     * 加载接口
     */
    public void load(String parentName) {
        RequestBody iphone = initNet(parentName);
        recycleDisposable("load", MainHttpApi.users().getByParentName(iphone)
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(responseBody -> {
                    String base64Response = responseBody.body();
                    String jsonResult = RSAUtil.decryptByAesAndRsaPublickey(base64Response, HttpUtils.PUBLIC_KEY_STR);
                    // Writes the full decrypted text to the Android log under tag "httpcode_name"
                    // before parsing, so it appears even if parsing then fails.
                    Log.e("httpcode_name", jsonResult);
                    JSONObject jsonObject1 = new JSONObject(jsonResult);
                    Gson gson = new Gson();
                    ResponseJson responseJson = gson.fromJson(jsonObject1.toString(), ResponseJson.class);
                    // On success the payload comes from "obj". If "obj" is missing, getJSONObject
                    // throws; RxJava routes that to the error consumer, so the View gets onError.
                    if (responseJson.isSuccess()) {
                        //请求结果约定成功
                        JSONObject jsonobj = jsonObject1.getJSONObject("obj");
                        Gson gson2 = new Gson();
                        CityBean sercetaryMailListBean = gson2.fromJson(jsonobj.toString(), CityBean.class);
                        presenter.onLoadResult(sercetaryMailListBean);
                    } else {
                        // The server answered but flagged failure; its message is passed on.
                        presenter.onErrorResult(responseJson.message);
                    }
                }, throwable -> {
                    // Network, decrypt and parse exceptions end here; the message may be null.
                    presenter.onError(throwable.getMessage());
                }));
    }


    /**
     * 初始化网络请求
     */
    private RequestBody initNet(String parentName) {
        Map map = new HashMap();
        // Only the name is sent, under code_name, with no page number.
        map.put("code_name", parentName);
        String content = HttpApi.gson.toJson(map);
        String head = null;
        String sing = null;
        try {
            // The header and the MD5 signature are both computed from the same JSON text.
            head = RSAUtil.getNetHead(content);
            sing = MD5Util.MD5Encode(content);
        } catch (Exception e) {
            // The exception is only printed; head and sing may stay null and still reach
            // getRequestBody.
            e.printStackTrace();
        }

        return HttpUtils.getRequestBody(sing, head);
    }

    /**
     * onError carries exception messages and onErrorResult the server's message; onLoadResult
     * receives the whole bean.
     */
    public interface View extends IPresenter {
        void onError(String errorMessage);
        void onErrorResult(String message);
        void onLoadResult(CityBean responseBody);
    }
}
