/*
 * Marks a resume as collected or removes that mark, then reports the server's message to a View.
 * load sends the request to collectResume and loadShow sends the same four fields to
 * cancelCollectResume; both build their body with initNet. A successful reply's message goes to
 * onLoadCollection or to onLoadNotCollection, while server-reported failures and transport errors
 * both reach onError. The two calls register under different disposable keys, "load" and
 * "loadShow", so a collect and a cancel are tracked separately.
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

public class CollectionAndNotCollectionPresenter extends AbstractDataBinder<CollectionAndNotCollectionPresenter.View> {
    public CollectionAndNotCollectionPresenter(View presenter) {
        super(presenter);
    }

    /**
     * Only the success flag and the message of the reply are read; no obj payload is parsed.
     */
    public void load(String eec001, String ecd001, String eec002, String userid) {
        // 做一些网络请求的动作放到数据绑定
        RequestBody requestBody = initNet(eec001, ecd001, eec002, userid);
        // 添加 ApiService 返回的 Observable 到管理器中
        recycleDisposable("load", MainHttpApi.company()
                .collectResume(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter, true))
                // 对返回的结果集进行一些操作 subscribe，然后放入 presenter 进行UI更新
                .subscribe(
                        response -> {
                            // The reply is decrypted with the shared public key before it can be
                            // parsed as JSON.
                            String body = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                            JSONObject root = new JSONObject(body);
                            ResponseJson responseJson = new Gson().fromJson(root.toString(), ResponseJson.class);
                            if (responseJson.isSuccess()) {
                                ((View) presenter).onLoadCollection(responseJson.message);
                            } else {
                                ((View) presenter).onError(responseJson.message);
                            }
                        },
                        e -> ((View) presenter).onError(e.getMessage())
                ));
    }

    /**
     * Takes the same inputs as load; only the endpoint and the success callback differ.
     */
    public void loadShow(String eec001, String ecd001, String eec002, String userid) {
        // 做一些网络请求的动作放到数据绑定
        RequestBody requestBody = initNet(eec001, ecd001, eec002, userid);
        // 添加 ApiService 返回的 Observable 到管理器中
        recycleDisposable("loadShow", MainHttpApi.company()
                .cancelCollectResume(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter, true))
                // 对返回的结果集进行一些操作 subscribe，然后放入 presenter 进行UI更新
                .subscribe(
                        response -> {
                            String body = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                            JSONObject root = new JSONObject(body);
                            ResponseJson responseJson = new Gson().fromJson(root.toString(), ResponseJson.class);
                            if (responseJson.isSuccess()) {
                                ((View) presenter).onLoadNotCollection(responseJson.message);
                            } else {
                                ((View) presenter).onError(responseJson.message);
                            }
                        },
                        e -> ((View) presenter).onError(e.getMessage())
                ));
    }

    /**
     * 得到请求参数
     */
    private RequestBody initNet(String eec001, String ecd001, String eec002, String userid) {
        // 参数转json
        Map<String, String> map = new HashMap<String, String>();
        // Field names match the parameter names one to one. HashMap iteration order, not this put
        // order, sets the field order in jsonStr.
        map.put("eec001", eec001);
        map.put("ecd001", ecd001);
        map.put("eec002", eec002);
        map.put("userid", userid);
        String jsonStr = HttpApi.gson.toJson(map);
        String body = null;
        String key = null;
        // If getNetHead throws, both values stay null; if MD5Encode throws, only body stays null.
        // getRequestBody receives them as they are.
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
     * onLoadCollection and onLoadNotCollection both receive the server's message; onError receives
     * either a server message or an exception's message.
     */
    public interface View extends IPresenter {
        // 请求结果
        void onLoadCollection(String msg);

        void onLoadNotCollection(String msg);

        // 错误信息
        void onError(String msg);
    }
}
