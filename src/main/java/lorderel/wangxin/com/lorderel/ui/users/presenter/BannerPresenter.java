/*
 * Loads the list of banner images from the users API and reports them to the bound View as
 * CompanyImgBean objects. The response body is decrypted with RSAUtil, checked through
 * ResponseJson, and its "obj" array is parsed with the shared HttpApi.gson. A loading flag is
 * raised when a request starts and cleared in doFinally, so callers can poll isLoading to avoid
 * firing overlapping requests.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import android.util.Log;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.CompanyImgBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class BannerPresenter extends AbstractDataBinder<BannerPresenter.View> {
    /**
     * True from the start of load until the stream ends, because doFinally runs on success, error
     * or disposal alike.
     */
    boolean loading = false;

    public BannerPresenter(BannerPresenter.View presenter) {
        super(presenter);
    }

    public void load() {
        loading = true;
        recycleDisposable("load", MainHttpApi.users().getBanner()
                .compose(new CommonTransformer<>(presenter, true))
                .doFinally(() -> loading = false)
                .subscribe(resultResponse -> {
                    String strJson = RSAUtil.decryptByAesAndRsaPublickey(resultResponse.body(), HttpUtils.PUBLIC_KEY_STR);
                    // Writes the whole decrypted response to the log at error level under the tag
                    // "http123".
                    Log.e("http123", strJson);
                    JSONObject object = new JSONObject(strJson);
                    ResponseJson<?> responseJson = new Gson().fromJson(object.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        JSONArray jsonArray = object.getJSONArray("obj");
                        // The anonymous TypeToken subclass keeps the generic List<CompanyImgBean>
                        // type, which a plain List.class would lose to erasure.
                        Type type = new TypeToken<List<CompanyImgBean>>() {
                        }.getType();
                        List<CompanyImgBean> resultMap = HttpApi.gson.fromJson(jsonArray.toString(), type);
                        presenter.onBannerResult(resultMap);
                    } else {
                        // Unlike the other presenters here, a server-side failure and a thrown
                        // error both end up in the same onError callback.
                        presenter.onError(responseJson.message);
                    }
                }, error -> presenter.onError(error.getMessage())));
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Lets the View clear or force the flag itself, for example after a refresh it has cancelled.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public interface View extends IPresenter {
        void onBannerResult(List<CompanyImgBean> resultMap);

        void onError(String message);
    }
}
