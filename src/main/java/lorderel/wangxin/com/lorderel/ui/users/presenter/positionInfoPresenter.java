/*
 * Loads the details of one position and returns two views of the same reply: the whole "obj" as
 * MapCompanyInfo and its nested "cd20" object as CompanyInfoPositionBean. The request body is
 * built from three caller ids plus a fixed value. It gets a header and an MD5 digest like the
 * other presenters. The decrypted reply is checked through ResponseJson before any payload is
 * parsed.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.MapCompanyInfo;
import lorderel.wangxin.com.lorderel.bean.users.CompanyInfoPositionBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class positionInfoPresenter extends AbstractDataBinder<positionInfoPresenter.View> {

    public positionInfoPresenter(View presenter) {
        super(presenter);
    }


    public void load(String userId, String companyId, String postionId) {
        RequestBody requestBody = initNet(userId, companyId, postionId);
        recycleDisposable("load", (
                MainHttpApi.users().positionInfo(requestBody)
                        .compose(new CommonTransformer<>(presenter, true))
                        .subscribe(response -> {
                            String jsonstrlogin = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                            JSONObject JSONjsonstrlogin = new JSONObject(jsonstrlogin);
                            Gson gson = new Gson();
                            ResponseJson responseJson = gson.fromJson(JSONjsonstrlogin.toString(), ResponseJson.class);
                            if (responseJson.isSuccess()) {
                                JSONObject jsonObject = JSONjsonstrlogin.getJSONObject("obj");
                                gson = new Gson();
                                MapCompanyInfo msg = gson.fromJson(jsonObject.toString(), MapCompanyInfo.class);
                                // The nested "cd20" object is parsed with the shared HttpApi.gson.
                                // If it is absent, getJSONObject throws and onLoadResult is never
                                // called.
                                CompanyInfoPositionBean positionBean = HttpApi.gson.fromJson(jsonObject.getJSONObject("cd20").toString(), CompanyInfoPositionBean.class);
                                presenter.onLoadResult(msg, positionBean);
                            } else {
                                // A failure reported by the server goes to onErrorResult, and
                                // stream errors go to onError.
                                presenter.onErrorResult(responseJson.message);
                            }
                        }, throwable -> {
                            presenter.onError(throwable.getMessage());
                        })));
    }


    /**
     * Watch the order: companyId is stored under "eec117" and postionId under "ecd200", while
     * "eec118" is always "98". For load("7","3","5") the JSON holds userid=7, ecd200=5, eec117=3
     * and eec118=98, in HashMap iteration order. Both header and digest come from that one string.
     */
    private RequestBody initNet(String userId, String companyId, String postionId) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("ecd200", postionId);
        map.put("eec117", companyId);
        map.put("eec118", "98");
        String json = HttpApi.gson.toJson(map);
        String request = null;
        String head = null;
        try {
            head = RSAUtil.getNetHead(json);
            request = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(request, head);
        return requestBody;
    }

    public interface View extends IPresenter {
        void onLoadResult(MapCompanyInfo msg, CompanyInfoPositionBean positionBean);

        void onError(String msg);

        void onErrorResult(String msg);

    }
}
