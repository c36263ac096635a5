/*
 * Fetches one position's details for a View and loads code lists from bundled asset files. load
 * builds a one-field request with initNet, which serializes with HttpApi.gson, adds a header from
 * RSAUtil.getNetHead and an MD5 digest, and wraps them through HttpUtils.getRequestBody. The reply
 * is decrypted with HttpUtils.PUBLIC_KEY_STR, and on success its "obj" member goes to the View as
 * a CompanyPositionInfoBean. getCommonList uses neither the network nor the View.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import android.annotation.SuppressLint;
import android.util.Log;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.company.CompanyPositionInfoBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.AddUpdPositionInfoActivity;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.LogUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class CompanyPositionInfoPresenter extends AbstractDataBinder<CompanyPositionInfoPresenter.View> {

    public CompanyPositionInfoPresenter(View presenter) {
        super(presenter);
    }

    /**
     * A server rejection and a thrown error, including one caused by a missing "obj", both end in
     * onLoadError, so the View cannot tell them apart.
     */
    public void load(String ecd200) {
        @SuppressLint("CheckResult") RequestBody requestBody = initNet(ecd200);
        recycleDisposable("load", MainHttpApi.company().getPositionInfo(requestBody).compose(new CommonTransformer<>(this.presenter, true)).subscribe(stringResponse -> {
            String json = RSAUtil.decryptByAesAndRsaPublickey(stringResponse.body(), HttpUtils.PUBLIC_KEY_STR);
            Log.e("jiemi-=-", json);
            JSONObject jsonObject = new JSONObject(json);
            ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
            if (responseJson.isSuccess()) {
                JSONObject objStr = jsonObject.getJSONObject("obj");
                CompanyPositionInfoBean personInfoBean = new Gson().fromJson(objStr.toString(), CompanyPositionInfoBean.class);
                ((View) this.presenter).onLoadResult(personInfoBean);
            } else {
                ((View) this.presenter).onLoadError(responseJson.message);
            }

        }, throwable -> {
            ((View) this.presenter).onLoadError(throwable.getMessage());
        }));
    }

    public interface View extends IPresenter {

        void onLoadResult(CompanyPositionInfoBean bean);

        void onLoadError(String msg);

    }


    /**
     * 参数
     */
    private RequestBody initNet(String ecd200) {
        // Header and digest are computed from the same JSON string. If either call throws, the
        // exception is printed and any value still null is passed on to getRequestBody.
        RequestBody body = null;
        HashMap<String, Object> params = new HashMap<>();
        params.put("ecd200", ecd200);
        String str = HttpApi.gson.toJson(params);
        String head = null;
        String md5Str = null;
        try {
            head = RSAUtil.getNetHead(str);
            md5Str = MD5Util.MD5Encode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        body = HttpUtils.getRequestBody(md5Str, head);

        return body;
    }


    /**
     * 数据序列化
     */
    public List<CodeNameAndCodeValueBean> getCommonList(AddUpdPositionInfoActivity activity, String path) throws Exception {
        //从Assets中读取JSON
        InputStream is = activity.getAssets().open(path + ".json");

        // The asset named path + ".json" is read as UTF-8 text. AssetManager.open throws if no
        // such asset exists, and the exception leaves this method because it declares throws
        // Exception.
        String string = LogUtils.getString(is, "utf-8");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CodeNameAndCodeValueBean items rather than plain maps.
        Type type = new TypeToken<List<CodeNameAndCodeValueBean>>() {
        }.getType();

        // Gson returns null, not an empty list, when the asset text is empty.
        List<CodeNameAndCodeValueBean> bean = gson.fromJson(string, type);


        return bean;
    }

}
