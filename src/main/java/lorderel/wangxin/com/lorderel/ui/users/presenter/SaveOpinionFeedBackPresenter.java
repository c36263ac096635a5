/*
 * Submits an opinion feedback message made from five string fields and reports the result to a
 * View. load builds the request with initNet and sends it through saveSecretaryMailIphone. It then
 * decrypts and parses the response into a ResponseJson. Unlike the other presenters in this
 * package, this View has no onErrorResult, so a server-reported failure and a thrown exception
 * both end in onError.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

import retrofit2.Response;

public class SaveOpinionFeedBackPresenter extends AbstractDataBinder<SaveOpinionFeedBackPresenter.View> {

    /**
     * Only two callbacks exist: onLoadResult with the server message on success, and onError for
     * every kind of failure.
     */
    public interface View extends IPresenter {
        void onLoadResult(String result);

        void onError(String errorMsg);
    }

    public SaveOpinionFeedBackPresenter(SaveOpinionFeedBackPresenter.View presenter) {
        super(presenter);
    }

    /**
     * The arguments are passed straight to initNet in the same order, and each becomes a JSON
     * field under its own name.
     */
    public void load(String userid,String eec045, String eec046,String acc302,String aae005) {
        RequestBody requestBody = initNet(userid,eec045,eec046,acc302,aae005);
        recycleDisposable("load", MainHttpApi.users().saveSecretaryMailIphone(requestBody)
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(new Consumer<Response<String>>() {
                    @Override
                    public void accept(Response<String> response) throws Exception {

                        String result = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                        JSONObject jsonObject = new JSONObject(result);
                        ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                        if (responseJson.isSuccess()) {
                            presenter.onLoadResult(responseJson.message);
                        } else {
                            // A failed result arrives here with the server's message. A thrown
                            // exception arrives with e.getMessage(), which can be null, so the
                            // view cannot tell the two cases apart by callback alone.
                            presenter.onError(responseJson.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        presenter.onError(e.getMessage());
                    }
                }));
    }

    /**
     * The five values are put in a HashMap and serialized by HttpApi.gson. The resulting JSON
     * feeds getNetHead first and MD5Encode second, so if the first throws, both head and body stay
     * null when getRequestBody is called.
     */
    private RequestBody initNet(String userid,String eec045, String eec046,String acc302,String aae005) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("eec045", eec045);
        map.put("eec046", eec046);
        map.put("acc302", acc302);
        map.put("aae005", aae005);
        String json = HttpApi.gson.toJson(map);
        String body = null;
        String head = null;
        try {
            head = RSAUtil.getNetHead(json);
            body = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(body, head);
        return requestBody;
    }


}
