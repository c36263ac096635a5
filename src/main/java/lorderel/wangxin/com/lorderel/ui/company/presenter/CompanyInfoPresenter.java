/*
 * Loads and saves one company's information over the network and reports each outcome to a View
 * callback. Both requests follow the same path. A private builder serializes the arguments with
 * HttpApi.gson, derives a header with RSAUtil.getNetHead and a digest with MD5Util.MD5Encode, and
 * wraps both through HttpUtils.getRequestBody. The response body is passed to
 * RSAUtil.decryptByAesAndRsaPublickey with HttpUtils.PUBLIC_KEY_STR and parsed into a
 * ResponseJson, whose isSuccess() picks the View method that receives the result. A thrown error
 * from either request reaches View.onError.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import android.annotation.SuppressLint;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * Every callback casts this.presenter, the View given to the constructor, back to View before
 * calling it.
 */
public class CompanyInfoPresenter extends AbstractDataBinder<CompanyInfoPresenter.View> {

    public CompanyInfoPresenter(View presenter) {
        super(presenter);
    }

    /**
     * Sends ecd001 under the key userid and aae075 under the key baseinfoid, as built by
     * initNetLook.
     */
    public void load(String ecd001,String aae075) {
        @SuppressLint("CheckResult") RequestBody requestBody = initNetLook(ecd001,aae075);
        recycleDisposable("load", MainHttpApi.company().getCompanyInfo(requestBody).compose(new CommonTransformer<>(this.presenter, true)).subscribe(stringResponse -> {
            String json = RSAUtil.decryptByAesAndRsaPublickey(stringResponse.body(), HttpUtils.PUBLIC_KEY_STR);
            JSONObject jsonObject = new JSONObject(json);
            // The parsed object is turned back into text so Gson can read the status fields into
            // ResponseJson, while jsonObject is kept for pulling out "obj" below.
            ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
            if (responseJson.isSuccess()) {
                // getJSONObject throws if "obj" is absent or is not an object. That exception,
                // raised inside this success lambda, is passed to the throwable lambda, so the
                // View gets onError instead of onLoadResult.
                JSONObject objStr = jsonObject.getJSONObject("obj");
                MeCompanyInfoBean personInfoBean = new Gson().fromJson(objStr.toString(), MeCompanyInfoBean.class);
                ((View) this.presenter).onLoadResult(personInfoBean);
            } else {
                ((View) this.presenter).onLoadError(responseJson.message);
            }

        }, throwable -> {
            ((View) this.presenter).onError(throwable.getMessage());
        }));
    }

    /**
     * Sends every argument as a JSON field under its own parameter name, through initNet. A
     * rejected save is reported through onLoadError with the server message, which is the same
     * callback load uses for rejections.
     */
    @SuppressLint("CheckResult")
    public void save(String ecd001, String aab004, String aab019, String ecc106, String edc325, String acb329, String aae004, String aae005, String aae007, String aae159, String aae045, String aae046, String eac153, String aae006, String aae013,String gps_lon,String gps_lat,String aab003,String aab024,String aab020,String eab023,String eab025,String aab301) {

        @SuppressLint("CheckResult") RequestBody requestBody = initNet(ecd001,aab004,aab019,ecc106,edc325,acb329,aae004,aae005,aae007,aae159,aae045,aae046,eac153,aae006,aae013,gps_lon,gps_lat,aab003,aab024,aab020,eab023,eab025,aab301);
        recycleDisposable("save", MainHttpApi.company().saveCompanyInfo(requestBody).compose(new CommonTransformer<>(this.presenter, true)).subscribe(stringResponse -> {
            String json = RSAUtil.decryptByAesAndRsaPublickey(stringResponse.body(), HttpUtils.PUBLIC_KEY_STR);
            JSONObject jsonObject = new JSONObject(json);
            ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
            if (responseJson.isSuccess()) {
                ((View) this.presenter).onSaveResult(responseJson.message);
            } else {
                ((View) this.presenter).onLoadError(responseJson.message);
            }

        }, throwable -> {
            ((View) this.presenter).onError(throwable.getMessage());
        }));
    }

    /**
     * onLoadError carries a server rejection message from either request, and onError carries the
     * message of a thrown error.
     */
    public interface View extends IPresenter {

        void onLoadResult(MeCompanyInfoBean bean);

        void onSaveResult(String meg);

        void onLoadError(String msg);

        void onError(String msg);

    }


    /**
     * 修改参数
     */
    private RequestBody initNet(String ecd001, String aab004, String aab019, String ecc106, String edc325, String acb329, String aae004, String aae005, String aae007, String aae159, String aae045, String aae046, String eac153, String aae006, String aae013,String gps_lon,String gps_lat,String aab003,String aab024,String aab020,String eab023,String eab025,String aab301) {
        // The same JSON string feeds both the header and the MD5 digest, so both describe one
        // payload. If either call throws, the exception is only printed and getRequestBody
        // receives null for each value not yet assigned; for example, both are null when
        // getNetHead throws first.
        RequestBody body = null;
        HashMap<String, Object> params = new HashMap<>();
        params.put("ecd001", ecd001);
        params.put("aab004", aab004);
        params.put("aab003", aab003);
        params.put("aab019", aab019);
        params.put("ecc106", ecc106);
        params.put("edc325", edc325);
        params.put("acb329", acb329);
        params.put("aae004", aae004);
        params.put("aae005", aae005);
        params.put("aae007", aae007);
        params.put("aae159", aae159);
        params.put("aae045", aae045);
        params.put("aae046", aae046);
        params.put("eac153", eac153);
        params.put("aae006", aae006);
        params.put("aae013", aae013);
        params.put("gps_lon", gps_lon);
        params.put("gps_lat", gps_lat);
        params.put("aab024", aab024);
        params.put("aab020", aab020);
        params.put("eab023", eab023);
        params.put("eab025", eab025);
        params.put("aab301", aab301);
        // Key order in the string follows HashMap iteration, not the order of the put calls above.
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

    private RequestBody initNetLook(String userid,String baseinfoid) {
        // Same sequence as initNet, applied to the two-field lookup payload.
        RequestBody body = null;
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("baseinfoid", baseinfoid);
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

}
