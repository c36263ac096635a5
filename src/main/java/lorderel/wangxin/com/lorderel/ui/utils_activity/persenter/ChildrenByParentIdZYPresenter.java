/*
 * Loads a list of MajorBean entries for one code_type and reports it to a View. The request is
 * built, sent and parsed the same way as in the sibling presenters: initNet signs the JSON body,
 * and getMulticodeValuebyType carries it. The response is decrypted, its success flag is read, and
 * its "obj" array is mapped to beans. A false flag or a stream error is turned into onError with a
 * message, so the View sees exactly one callback per response.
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

import lorderel.wangxin.com.lorderel.bean.MajorBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class ChildrenByParentIdZYPresenter extends AbstractDataBinder<ChildrenByParentIdZYPresenter.View> {

    public interface View extends IPresenter {
        void onLoadResult(List<MajorBean> t);
        void onError(String msg);
    }

    public ChildrenByParentIdZYPresenter(View presenter) {
        super(presenter);
    }

    public void loadHY(String code_type) {
        RequestBody requestBody = initNet(code_type);
        // The subscription is stored under the fixed key "loadHY", the same key used by the other
        // presenters in this package.
        recycleDisposable("loadHY", MainHttpApi.company().getMulticodeValuebyType(requestBody)
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(t -> {
                    // Decryption with HttpUtils.PUBLIC_KEY_STR must come first, because the body
                    // as received is not JSON.
                    String response = RSAUtil.decryptByAesAndRsaPublickey(t.body(), HttpUtils.PUBLIC_KEY_STR);
                    Log.e("http12",response+"");
                    JSONObject jsonObject = new JSONObject(response);
                    // ResponseJson supplies only the success flag and the message. The payload is
                    // read separately from the JSONObject so that it can be typed as MajorBean.
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        JSONArray obj = jsonObject.getJSONArray("obj");
                        // Without this TypeToken, Gson would produce a list of generic maps
                        // instead of MajorBean objects.
                        Type type = new TypeToken<List<MajorBean>>() {}.getType();
                        // An empty "obj" array yields an empty list that is still passed to
                        // onLoadResult.
                        List<MajorBean> MajorBeans = HttpApi.gson.fromJson(obj.toString(), type);
                        ((View)presenter).onLoadResult(MajorBeans);
                    } else {
                        ((View)presenter).onError(responseJson.message);
                    }
                }, error -> {
                    ((View)presenter).onError(error.getMessage());
                }));
    }

    /**
     * Serializes {"code_type": value} once and derives both the network header and the MD5 digest
     * from that same string. An exception in either step is only printed, and the values not yet
     * computed stay null when the body is built.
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
