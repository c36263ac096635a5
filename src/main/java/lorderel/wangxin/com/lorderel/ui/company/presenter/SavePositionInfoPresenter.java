/*
 * Saves a position's details to the company API in one request and reports the server's answer to
 * the View. load forwards its 27 string arguments, in order, to initNet. initNet puts each
 * argument under a key spelled like its parameter, adds the constant h1 = "1", serializes the map
 * and wraps it with a header and an MD5 digest. The decrypted reply's success flag then selects
 * onSaveResult with the server message or onLoadError with its refusal, while stream and parsing
 * failures go to onError. Nothing is stored between calls.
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

public class SavePositionInfoPresenter extends AbstractDataBinder<SavePositionInfoPresenter.View> {

    public SavePositionInfoPresenter(View presenter) {
        super(presenter);
    }

    /**
     * All arguments are Strings, so swapping two of them compiles silently and sends each value
     * under the wrong key; the order here must match initNet's parameter list.
     */
    public void load(String userid, String ecd001, String ecd200, String ecc06z, String aaq001,
                     String aca112, String ecc07n, String ecc07r, String aac011, String eec103,
                     String acb21i, String ecc072_str, String ecc073_str, String acb216,
                     String ecd001_list, String aab301, String acb221, String acb222,
                     String acb204, String ecc076, String acb20c, String aae045,
                     String eac153, String aae159, String aac015, String aac116, String aac115) {
        // Arguments are passed through positionally, in exactly the declared order.
        RequestBody requestBody = initNet(userid, ecd001, ecd200, ecc06z, aaq001,
                aca112, ecc07n, ecc07r, aac011, eec103, acb21i, ecc072_str, ecc073_str,
                acb216, ecd001_list, aab301, acb221, acb222, acb204, ecc076, acb20c, aae045,
                eac153, aae159, aac015, aac116, aac115);
        // Tag "load" for recycleDisposable; this class starts no other request.
        recycleDisposable("load", MainHttpApi.company()
                        .savePositionInfo(requestBody)
                        .compose(new CommonTransformer<>(presenter, true))
                        .subscribe(response -> {
                                    String resourceJson = response.body();
                                    String jsonStr = RSAUtil.decryptByAesAndRsaPublickey(resourceJson, HttpUtils.PUBLIC_KEY_STR);
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    // The raw ResponseJson is read only for success and message.
                                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                                    if (responseJson.isSuccess()) {
                                        // The saved position is not returned as data; only the
                                        // server's message reaches the View.
                                        presenter.onSaveResult(responseJson.message);
                                    } else {
                                        presenter.onLoadError(responseJson.message);
                                    }
                                }, throwable -> {
                                    presenter.onError(throwable.getMessage());
                                }
                        ));
    }

    /**
     * The map ends with 28 entries: 27 from arguments plus h1. Because it is a HashMap, the JSON
     * key order follows hashing, not insertion; the header and digest are computed from that same
     * string, so they stay consistent with it.
     */
    private RequestBody initNet(String userid, String ecd001, String ecd200, String ecc06z, String aaq001, String aca112,
                                String ecc07n, String ecc07r, String aac011, String eec103, String acb21i,
                                String ecc072_str, String ecc073_str, String acb216, String ecd001_list,
                                String aab301, String acb221, String acb222, String acb204, String ecc076, String acb20c,
                                String aae045, String eac153, String aae159, String aac015, String aac116, String aac115) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("ecd001", ecd001);
        params.put("ecd200", ecd200);
        params.put("ecc06z", ecc06z);
        params.put("aaq001", aaq001);
        params.put("aca112", aca112);
        params.put("ecc07n", ecc07n);
        params.put("ecc07r", ecc07r);
        params.put("aac011", aac011);
        params.put("eec103", eec103);
        params.put("acb21i", acb21i);
        params.put("ecc072_str", ecc072_str);
        params.put("ecc073_str", ecc073_str);
        params.put("acb216", acb216);
        params.put("ecd001_list", ecd001_list);
        params.put("aab301", aab301);
        params.put("acb221", acb221);
        params.put("acb222", acb222);
        params.put("acb204", acb204);
        params.put("ecc076", ecc076);
        params.put("acb20c", acb20c);
        params.put("aae045", aae045);
        params.put("eac153", eac153);
        params.put("aae159", aae159);
        params.put("aac015", aac015);
        params.put("aac116", aac116);
        params.put("aac115", aac115);
        // h1 is always "1" and is not exposed as a parameter.
        params.put("h1", "1");
        String jsonParam = HttpApi.gson.toJson(params);
        String netHead = null;
        String encodeStr = null;
        try {
            netHead = RSAUtil.getNetHead(jsonParam);
            encodeStr = MD5Util.MD5Encode(jsonParam);
        } catch (Exception e) {
            // On an exception the stack trace is printed, and a null header or digest goes on to
            // getRequestBody unchanged.
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(encodeStr, netHead);
        return requestBody;
    }

    /**
     * onLoadError carries a server refusal and onError a thrown failure, whose message may be
     * null.
     */
    public interface View extends IPresenter {
        void onSaveResult(String result);

        void onLoadError(String error);

        void onError(String erro);
    }
}
