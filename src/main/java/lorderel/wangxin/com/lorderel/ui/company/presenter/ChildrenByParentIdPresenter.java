/*
 * Fetches code/name lists from the code-value service, either the children of one region parent or
 * the full list for one code type, and passes them to a View. load builds its request with
 * initNetCity, which fixes code_type to AAB301 and sends the parent as code_value, and calls
 * getChildrenByParentId. loadShow builds with initNet, which sends only the given code type, and
 * calls getInitCodeValueList. Both decrypt the reply, check its status and read obj as a JSON
 * array that Gson turns into a List of CodeNameAndCodeValueBean through a TypeToken subclass.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import android.util.Log;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.LogUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

import retrofit2.Response;

public class ChildrenByParentIdPresenter extends AbstractDataBinder<ChildrenByParentIdPresenter.View> {
    public ChildrenByParentIdPresenter(View presenter) {
        super(presenter);
    }

    /**
     * Results arrive as Items through onLoadResult(Items), which carries no parentId, so the view
     * has to remember which parent it asked for.
     */
    public void load(String parentId) {
        RequestBody requestBody = initNetCity(parentId);
        // The key includes the parent id, e.g. parentId 4101 registers as "load4101", so requests
        // for different parents do not share a key.
        recycleDisposable("load" + parentId, MainHttpApi.company()
                .getChildrenByParentId(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter, true))
                .subscribe(
                        response -> {
                            String body = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                            // Logs the decrypted body prefixed with the parent id.
                            LogUtils.i(parentId + ":jiemi:" + body);
                            JSONObject root = new JSONObject(body);
                            ResponseJson responseJson = new Gson().fromJson(root.toString(), ResponseJson.class);
                            if (responseJson.isSuccess()) {
                                // Here obj is an array, not an object as in the paged presenters;
                                // getJSONArray throws if it is anything else.
                                JSONArray jsonArray = root.getJSONArray("obj");
                                // Inside the lambda, this is the enclosing presenter. The subclass
                                // carries the full generic type List<CodeNameAndCodeValueBean>, so
                                // Gson builds beans instead of a raw list of maps.
                                Type type = new ChildrenListTypeToken(this).getType();
                                List<CodeNameAndCodeValueBean> list = HttpApi.gson.fromJson(jsonArray.toString(), type);
                                Items items = new Items();
                                items.addAll(list);
                                ((View) presenter).onLoadResult(items);
                            } else {
                                ((View) presenter).onError(responseJson.message);
                            }
                        },
                        e -> ((View) presenter).onError(e.getMessage())
                ));
    }

    /**
     * Unlike load, this returns a plain List together with aab301, the code type that was asked
     * for, so a view that calls loadShow for several code types can tell the replies apart.
     */
    public void loadShow(String aab301) {
        RequestBody requestBody = initNet(aab301);
        // Keyed per code type, e.g. "loadShow" followed by the aab301 value, so different code
        // types are tracked separately.
        recycleDisposable("loadShow" + aab301, MainHttpApi.company()
                .getInitCodeValueList(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter, true))
                .subscribe(
                        response -> {
                            String body = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                            // The decrypted body is logged at error level under the tag http121.
                            Log.e("http121", "" + body);
                            JSONObject root = new JSONObject(body);
                            ResponseJson responseJson = new Gson().fromJson(root.toString(), ResponseJson.class);
                            if (responseJson.isSuccess()) {
                                JSONArray jsonArray = root.getJSONArray("obj");
                                Type type = new ChildrenShowListTypeToken(this).getType();
                                List<CodeNameAndCodeValueBean> list = HttpApi.gson.fromJson(jsonArray.toString(), type);
                                ((View) presenter).onLoadResult(list, aab301);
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
    private RequestBody initNet(String codeType) {
        // 参数转json
        Map<String, String> map = new HashMap<String, String>();
        // code_type is the only field sent; the absence of code_value is what separates this
        // request from initNetCity's.
        map.put("code_type", codeType);
        String jsonStr = HttpApi.gson.toJson(map);
        String body = null;
        String key = null;
        // If getNetHead throws, both values stay null; if MD5Encode throws, only body stays null.
        // The values go on to getRequestBody unchanged.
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
     * 得到请求参数
     */
    private RequestBody initNetCity(String codeValue) {
        // 参数转json
        Map<String, String> map = new HashMap<String, String>();
        // The code type is fixed at AAB301 and only the parent value varies. HashMap iteration
        // order, not this put order, sets the field order in jsonStr, and the header and body are
        // both derived from that one string.
        map.put("code_type", "AAB301");
        map.put("code_value", codeValue);
        String jsonStr = HttpApi.gson.toJson(map);
        String body = null;
        String key = null;
        try {
            key = RSAUtil.getNetHead(jsonStr);
            body = MD5Util.MD5Encode(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(body, key);
        return requestBody;
    }

    public interface View extends IPresenter {
        // 请求结果
        void onLoadResult(Items items);

        /**
         * An overload of onLoadResult for loadShow: the list comes back untouched, together with
         * the code type it belongs to.
         */
        void onLoadResult(List<CodeNameAndCodeValueBean> list, String codeType);

        // 错误信息
        void onError(String msg);
    }
}
