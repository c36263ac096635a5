/*
 * Loads a job list for a pair of ids and hands it to the View as a MultiType Items list. A loading
 * flag is raised before the request is built and is cleared by doFinally, so isLoading() reads
 * true while a request is in flight. The decrypted reply's "obj" is mapped to ZphJobBean, and only
 * its cd20jobList is forwarded.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.users.ZphJobBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class ZphJobListPresenter extends AbstractDataBinder<ZphJobListPresenter.View> {
    /**
     * True from the start of load until the stream terminates or is disposed. setLoading lets
     * callers overwrite it directly.
     */
    boolean loading = false;

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public ZphJobListPresenter(View presenter) {
        super(presenter);
    }


    public void load(String id, String eec001) {
        loading = true;
        RequestBody requestBody = initNet(id, eec001);
        recycleDisposable("load", (
                MainHttpApi.users().getInterOnlineList(requestBody)
                        .compose(new CommonTransformer<>(presenter, true))
                        .doFinally(() -> loading = false)
                        .subscribe(response -> {
                            String jsonstrlogin = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                            JSONObject JSONjsonstrlogin = new JSONObject(jsonstrlogin);
                            ResponseJson responseJson = new Gson().fromJson(JSONjsonstrlogin.toString(), ResponseJson.class);
                            if (responseJson.isSuccess()) {
                                JSONObject jsonObject = JSONjsonstrlogin.getJSONObject("obj");
                                ZphJobBean userVideoRecord = new Gson().fromJson(jsonObject.toString(), ZphJobBean.class);
                                Items items = new Items();
                                // The jobs are copied into a fresh Items so the View gets a
                                // MultiType list rather than the bean's own field.
                                items.addAll(userVideoRecord.cd20jobList);
                                presenter.onLoadResult(items);
                            } else {
                                // A failure reported by the server goes to onErrorResult, while
                                // stream errors go to onError below, so the View can handle the
                                // two separately.
                                presenter.onErrorResult(responseJson.message);
                            }
                        }, throwable -> {
                            presenter.onError(throwable.getMessage());
                        })));


    }

    /**
     * The first argument of load lands under "ecd031" and the second under "eec001". The header
     * and the MD5 digest are computed over the same JSON string. If either step throws, the value
     * not yet set stays null.
     */
    private RequestBody initNet(String companyId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("ecd031", companyId);
        map.put("eec001", userId);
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
        void onLoadResult(Items itemses);

        void onError(String msg);

        void onErrorResult(String msg);

    }
}
