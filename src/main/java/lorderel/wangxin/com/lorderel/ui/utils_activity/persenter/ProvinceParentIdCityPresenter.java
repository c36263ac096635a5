/*
 * Fetches the list of ProvinceAndCityBean entries for a code_type and delivers it to a View. It
 * follows the same request, decrypt and parse path as the other presenters here. initNet produces
 * a signed body, and the reply is decrypted and checked through ResponseJson. The "obj" array is
 * then turned into beans. The only differences are the bean type and the log tag "httpcity".
 */
package lorderel.wangxin.com.lorderel.ui.utils_activity.persenter;

import android.util.Log;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.users.ProvinceAndCityBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class ProvinceParentIdCityPresenter extends AbstractDataBinder<ProvinceParentIdCityPresenter.View> {

    public interface View extends IPresenter {
        void onLoadResult(List<ProvinceAndCityBean> t);
        void onError(String msg);
    }

    public ProvinceParentIdCityPresenter(View presenter) {
        super(presenter);
    }

    public void loadHY(String code_type) {
        RequestBody requestBody = initNet(code_type);
        // Despite the bean type, the same getMulticodeValuebyType endpoint is called; only the
        // code_type value changes what comes back.
        recycleDisposable("loadHY", MainHttpApi.company().getMulticodeValuebyType(requestBody)
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(t -> {
                    // The reply must be decrypted before the JSONObject can be built; new
                    // JSONObject throws JSONException on text that is not a JSON object.
                    String response = RSAUtil.decryptByAesAndRsaPublickey(t.body(), HttpUtils.PUBLIC_KEY_STR);
                    Log.e("httpcity",response+"");
                    JSONObject jsonObject = new JSONObject(response);
                    // The envelope is parsed into ResponseJson only to read isSuccess and message.
                    // The typed list comes from the separate "obj" lookup below.
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        // When the success flag is true but "obj" is absent or is not an array,
                        // getJSONArray throws instead of calling onLoadResult.
                        JSONArray obj = jsonObject.getJSONArray("obj");
                        // The TypeToken carries List<ProvinceAndCityBean> into Gson, so each array
                        // element becomes a bean.
                        Type type = new TypeToken<List<ProvinceAndCityBean>>() {}.getType();
                        List<ProvinceAndCityBean> ProvinceAndCityBeans = HttpApi.gson.fromJson(obj.toString(), type);
                        ((View)presenter).onLoadResult(ProvinceAndCityBeans);
                    } else {
                        ((View)presenter).onError(responseJson.message);
                    }
                }, error -> {
                    ((View)presenter).onError(error.getMessage());
                }));
    }

    /**
     * Wraps code_type in a one-key JSON object. The header from getNetHead and the MD5 digest are
     * both computed over that one string, then passed to getRequestBody. If either call throws,
     * the stack trace is printed and a null header or digest is used.
     */
    private RequestBody initNet(String code_type) {

        Map<String, String> long_map = new HashMap<>();
        long_map.put("code_type", code_type);
        String values = HttpApi.gson.toJson(long_map);

        String netHead = null;
        String md5 = null;
        try {
            netHead = RSAUtil.getNetHead(values);
            md5 = MD5Util.MD5Encode(values);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpUtils.getRequestBody(md5,netHead);
    }

}
