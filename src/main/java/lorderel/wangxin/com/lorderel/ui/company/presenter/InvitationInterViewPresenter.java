/*
 * Backs an interview-invitation screen. loadShow fetches initial data for an id and ecd001,
 * loadPosition fetches a position choice for an id, and load saves the invitation with eleven form
 * fields. Each call builds its body in a matching private helper, which turns a map into JSON,
 * encrypts it with RSAUtil.getNetHead and hashes it with MD5Util. The body is then sent through
 * MainHttpApi.company() under its own recycleDisposable tag. Replies are decrypted with the public
 * key and checked through ResponseJson, and on success obj is parsed with Gson into the bean that
 * call expects, which picks the View's onLoadResult overload.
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

import lorderel.wangxin.com.lorderel.bean.company.InterViewPositionBean;
import lorderel.wangxin.com.lorderel.bean.company.InterViewPositionChioseBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

import retrofit2.Response;

public class InvitationInterViewPresenter extends AbstractDataBinder<InvitationInterViewPresenter.View> {
    public InvitationInterViewPresenter(View presentView) {
        super(presentView);
    }

    /**
     * 保存
     */
    public void load(String eec033, String ecd200, String ecd001, String eec001, String eec002,
                     String ecc009, String aae004, String aae005, String aae006, String ecc008, String aae011) {
        // Arguments are forwarded in declaration order. Every parameter is a String, so swapping
        // two of them still compiles and sends the values under the wrong keys.
        RequestBody requestBody = initNet(eec033, ecd200, ecd001, eec001, eec002, ecc009,
                aae004, aae005, aae006, ecc008, aae011);
        recycleDisposable("load", MainHttpApi.company()
                .saveInterview(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter, true))
                .subscribe(r -> {
                    String str = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(str);
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        // Saving returns only the server message, which goes to the String
                        // overload of onLoadResult.
                        presenter.onLoadResult(responseJson.message);
                    } else {
                        presenter.onError(responseJson.message);
                    }
                }, e -> presenter.onError(e.getMessage())));
    }

    /**
     * 初始化
     */
    public void loadShow(String id, String ecd001) {
        RequestBody requestBody = initNetShow(id, ecd001);
        recycleDisposable("loadShow", MainHttpApi.company()
                .getInitInterview(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter, true))
                .subscribe(r -> {
                    String str = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(str);
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        // obj is read only on success, and org.json's getJSONObject throws if the
                        // key is missing or is not an object.
                        JSONObject jsonObj = jsonObject.getJSONObject("obj");
                        InterViewPositionBean interViewPositionBean = new Gson().fromJson(jsonObj.toString(),
                                InterViewPositionBean.class);
                        // Passing an InterViewPositionBean selects its onLoadResult overload at
                        // compile time.
                        presenter.onLoadResult(interViewPositionBean);
                    } else {
                        presenter.onError(responseJson.message);
                    }
                }, e -> presenter.onError(e.getMessage())));
    }

    /**
     * 初始化职位
     */
    public void loadPosition(String id) {
        RequestBody requestBody = initNetPosition(id);
        // Uses getInitInterview2, a different endpoint from loadShow, with only the id in the
        // body.
        recycleDisposable("loadPosition", MainHttpApi.company()
                .getInitInterview2(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter, true))
                .subscribe(r -> {
                    String str = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(str);
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        JSONObject jsonObj=jsonObject.getJSONObject("obj");
                        InterViewPositionChioseBean interViewPositionChioseBean = new Gson().fromJson(jsonObj.toString(),
                                InterViewPositionChioseBean.class);

                        // Resolves to the InterViewPositionChioseBean overload of onLoadResult.
                        presenter.onLoadResult(interViewPositionChioseBean);
                    } else {
                        presenter.onError(responseJson.message);
                    }
                }, e -> presenter.onError(e.getMessage())));
    }

    /**
     * Body for loadPosition: JSON with the single key id.
     */
    private RequestBody initNetPosition(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        String json = HttpApi.gson.toJson(map);
        String rsaData = null;
        String md5Data = null;
        // If encryption or hashing throws, the trace is printed and nulls are passed on, so the
        // request is still sent.
        try {
            rsaData = RSAUtil.getNetHead(json);
            md5Data = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return HttpUtils.getRequestBody(md5Data, rsaData);
    }

    /**
     * Body for loadShow, with the keys id and ecd001.
     */
    private RequestBody initNetShow(String id, String ecd001) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("ecd001", ecd001);
        String json = HttpApi.gson.toJson(map);
        String rsaData = null;
        String md5Data = null;
        try {
            rsaData = RSAUtil.getNetHead(json);
            md5Data = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return HttpUtils.getRequestBody(md5Data, rsaData);
    }

    /**
     * Puts each of the eleven fields under a key equal to its parameter name. A null argument
     * stays in the map, and whether it appears in the JSON depends on how HttpApi.gson is
     * configured.
     */
    private RequestBody initNet(String eec033, String ecd200, String ecd001, String eec001, String eec002,
                                String ecc009, String aae004, String aae005, String aae006, String ecc008, String aae011) {
        Map<String, String> map = new HashMap<>();

        map.put("eec033", eec033);
        map.put("ecd200", ecd200);
        map.put("ecd001", ecd001);
        map.put("eec001", eec001);
        map.put("eec002", eec002);
        map.put("ecc009", ecc009);
        map.put("aae004", aae004);
        map.put("aae005", aae005);
        map.put("aae006", aae006);
        map.put("ecc008", ecc008);
        map.put("aae011", aae011);
        String json = HttpApi.gson.toJson(map);
        String rsaData = null;
        String md5Data = null;
        try {
            rsaData = RSAUtil.getNetHead(json);
            md5Data = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return HttpUtils.getRequestBody(md5Data, rsaData);
    }

    /**
     * All three calls share onError on failure, carrying either the server message or the
     * exception message.
     */
    public interface View extends IPresenter {
        void onLoadResult(String msg);

        void onLoadResult(InterViewPositionBean interViewPositionBean);

        void onLoadResult(InterViewPositionChioseBean interViewPositionChioseBean);

        void onError(String msg);
    }
}
