/*
 * Fetches a list of ProfessionBean entries for one code_type from the server and passes it to a
 * View callback. loadHY builds a request body through initNet, sends it with
 * getMulticodeValuebyType, and hands the subscription to recycleDisposable under the key "loadHY".
 * The reply body is decrypted with the public key and its success flag is checked. On success the
 * "obj" array becomes the list; a false flag or a stream error both end in onError. The View given
 * to the constructor receives every result.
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

import lorderel.wangxin.com.lorderel.bean.ProfessionBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class ChildrenByParentIdHYPresenter extends AbstractDataBinder<ChildrenByParentIdHYPresenter.View> {

    public interface View extends IPresenter {
        void onLoadResult(List<ProfessionBean> t);
        void onError(String msg);
    }

    public ChildrenByParentIdHYPresenter(View presenter) {
        super(presenter);
    }

    public void loadHY(String code_type) {
        RequestBody requestBody = initNet(code_type);
        // The call chain runs in this order: the request body is built first, then sent, then the
        // subscription is stored under a fixed key, so the one key covers every request started by
        // loadHY.
        recycleDisposable("loadHY", MainHttpApi.company().getMulticodeValuebyType(requestBody)
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(t -> {
                    // The raw body is decrypted before any parsing, because both JSONObject and
                    // Gson need the plain JSON text.
                    String response = RSAUtil.decryptByAesAndRsaPublickey(t.body(), HttpUtils.PUBLIC_KEY_STR);
                    // Appending "" turns a null result into the text "null" before it is logged.
                    Log.e("http12",response+"");
                    JSONObject jsonObject = new JSONObject(response);
                    // The same JSON is read twice. Gson maps the envelope to ResponseJson for the
                    // success flag and message, while the JSONObject is kept so the raw "obj"
                    // array can be pulled out.
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        // getJSONArray throws JSONException when "obj" is missing or is not an
                        // array.
                        JSONArray obj = jsonObject.getJSONArray("obj");
                        // The TypeToken keeps the generic element type, so Gson builds
                        // ProfessionBean objects rather than plain maps.
                        Type type = new TypeToken<List<ProfessionBean>>() {}.getType();
                        List<ProfessionBean> ProfessionBeans = HttpApi.gson.fromJson(obj.toString(), type);
                        ((View)presenter).onLoadResult(ProfessionBeans);
                    } else {
                        ((View)presenter).onError(responseJson.message);
                    }
                }, error -> {
                    ((View)presenter).onError(error.getMessage());
                }));
    }

    /**
     * Builds the body from the one-entry JSON {"code_type": value}. That one string is passed to
     * both RSAUtil.getNetHead and MD5Util.MD5Encode, and HttpUtils.getRequestBody combines the two
     * results. If getNetHead throws, MD5Encode is skipped and both values reach getRequestBody as
     * null.
     */
    private RequestBody initNet(String code_type) {

        Map<String, String> long_map = new HashMap<>();
        long_map.put("code_type", code_type);
        // Both the header and the digest come from this exact string, so changing the key name or
        // the serializer changes both.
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
