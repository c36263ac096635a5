/*
 * Registers a company account and requests a card record, both against the company API. load sends
 * username, password and a fixed fromaddr value, then hands the User decoded from the reply's
 * "obj" to onLoadResult. loadCard sends a userid to createCardSave and passes only the baseinfoid
 * of the returned User to onLoadCard. The two requests are independent here: nothing is stored
 * between them, so the caller supplies the userid for loadCard. Every failure of either request,
 * whether a server refusal or a stream error, goes to the single onError callback.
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

import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class RegisterPresenter extends AbstractDataBinder<RegisterPresenter.View> {
    public RegisterPresenter(RegisterPresenter.View presenter) {
        super(presenter);
    }


    /**
     * The credentials go through initNetRig, not initNet, because this body carries three keys
     * instead of one.
     */
    public void load(String username, String password) {
        RequestBody requestBody = initNetRig(username, password);
        recycleDisposable("load", MainHttpApi.company()
                        .getCompanyRegister(requestBody)
                        .compose(new CommonTransformer<>(presenter, true))
                        .subscribe(response -> {
                                    String resourceJson = response.body();
                                    String jsonStr = RSAUtil.decryptByAesAndRsaPublickey(resourceJson, HttpUtils.PUBLIC_KEY_STR);
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                                    if (responseJson.isSuccess()) {
                                        // On success the user lies under "obj"; it is read from
                                        // the JSONObject rather than from ResponseJson.obj, which
                                        // the raw type leaves untyped.
                                        JSONObject dataJson = jsonObject.getJSONObject("obj");
                                        User userBean = new Gson().fromJson(dataJson.toString(), User.class);
                                        presenter.onLoadResult(userBean);
                                    } else {
                                        // Refusals and thrown failures share onError, so the View
                                        // cannot tell a rejected registration from a network error
                                        // by callback alone.
                                        presenter.onError(responseJson.message);
                                    }
                                }, throwable -> {
                                    presenter.onError(throwable.getMessage());
                                }
                        ));

    }


    //按userid请求，返回结果中的baseinfoid
    public void loadCard(String userid) {
        RequestBody requestBody = initNet(userid);
        // Tagged "loadCard", separate from load's tag, so both requests can be held by
        // recycleDisposable under different keys.
        recycleDisposable("loadCard", MainHttpApi.company()
                        .createCardSave(requestBody)
                        .compose(new CommonTransformer<>(presenter, true))
                        .subscribe(response -> {
                                    String resourceJson = response.body();
                                    String jsonStr = RSAUtil.decryptByAesAndRsaPublickey(resourceJson, HttpUtils.PUBLIC_KEY_STR);
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                                    if (responseJson.isSuccess()) {
                                        JSONObject dataJson = jsonObject.getJSONObject("obj");
                                        User userBean = new Gson().fromJson(dataJson.toString(), User.class);
                                        // Only baseinfoid from the parsed User reaches the View;
                                        // the rest of the object is discarded.
                                        presenter.onLoadCard(userBean.getBaseinfoid());
                                    } else {
                                        presenter.onError(responseJson.message);
                                    }
                                }, throwable -> {
                                    presenter.onError(throwable.getMessage());
                                }
                        ));

    }

    /**
     * Builds the one-key body for loadCard; the header and MD5 digest come from the same
     * serialized string, and an exception in either leaves a null that is passed on to
     * getRequestBody.
     */
    private RequestBody initNet(String userid) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        String jsonParam = HttpApi.gson.toJson(params);
        String netHead = null;
        String encodeStr = null;
        try {
            netHead = RSAUtil.getNetHead(jsonParam);
            encodeStr = MD5Util.MD5Encode(jsonParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(encodeStr, netHead);
        return requestBody;
    }

    /**
     * Builds the three-key registration body with the same header, digest and exception handling
     * as initNet.
     */
    private RequestBody initNetRig(String username, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        // fromaddr is always the constant "02" and is not taken from any argument.
        params.put("fromaddr", "02");
        String jsonParam = HttpApi.gson.toJson(params);
        String netHead = null;
        String encodeStr = null;
        try {
            netHead = RSAUtil.getNetHead(jsonParam);
            encodeStr = MD5Util.MD5Encode(jsonParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(encodeStr, netHead);
        return requestBody;
    }


    /**
     * onLoadResult receives the full User, onLoadCard a single string, and onError every kind of
     * failure from both requests.
     */
    public interface View extends IPresenter {
        void onLoadResult(User loginBean);

        void onLoadCard(String baseinfoid);

        void onError(String error);
    }
}
