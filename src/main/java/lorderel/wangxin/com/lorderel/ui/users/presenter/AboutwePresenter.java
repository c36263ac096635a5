/*
 * Fetches the about-us content from the users API and hands the parsed AboutWeBean to the bound
 * View, or an error message if it fails. The response body is decrypted with RSAUtil and the
 * bundled public key, then parsed twice: once into ResponseJson for the status and message, and
 * once from its "obj" object into the bean. The subscription goes through CommonTransformer with
 * the View and is registered under the key "load" via recycleDisposable.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.AboutWeBean;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class AboutwePresenter extends AbstractDataBinder<AboutwePresenter.View> {

    public AboutwePresenter(AboutwePresenter.View presenter) {
        super(presenter);
    }

    public void load() {
        recycleDisposable("load", MainHttpApi.users().getAboutWe()
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(resultResponse -> {
                    String strJson = RSAUtil.decryptByAesAndRsaPublickey(resultResponse.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject object = new JSONObject(strJson);
                    ResponseJson<?> responseJson = new Gson().fromJson(object.toString(), ResponseJson.class);
                    // ResponseJson is read raw, only for its status and message, so the payload is
                    // taken separately from the "obj" key of the same decrypted JSON.
                    if (responseJson.isSuccess()) {
                        JSONObject jsonObject = object.getJSONObject("obj");
                        AboutWeBean res = new Gson().fromJson(jsonObject.toString(), AboutWeBean.class);
                        presenter.onLoadResult(res);
                    } else {
                        // A reply the server marks as failed goes to onErrorResult, while network,
                        // decryption or parse exceptions reach onError in the error callback
                        // below.
                        presenter.onErrorResult(responseJson.message);
                    }

                }, error -> presenter.onError(error.getMessage())));
    }

    /**
     * Callbacks are split three ways: a parsed result, a thrown error's message, and a failure
     * message from the server.
     */
    public interface View extends IPresenter {
        void onLoadResult(AboutWeBean resBean);

        void onError(String message);

        void onErrorResult(String Error);
    }
}
