/*
 * Loads a paged list of received resumes into a View, with load for the first page and loadMore
 * for later ones. The caller supplies the MD5 digest and the encrypted JSON, so the body is built
 * before pageIndex is touched, and pageIndex never enters the request. The page actually requested
 * is whatever the caller put into json. Replies are decrypted with RSAUtil and the public key,
 * checked through ResponseJson, and their obj is parsed into ReceivedResumeBean. The loading flag
 * is raised for the length of each call and cleared in doFinally.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import me.drakeet.multitype.Items;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.company.ReceivedResumeBean;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

import retrofit2.Response;

public class DeliveryResumePresenter extends AbstractDataBinder<DeliveryResumePresenter.View> {
    public DeliveryResumePresenter(View presentView) {
        super(presentView);
    }


    /**
     * Counts pages locally. load resets it to 1, and loadMore lifts it to at least 2 and adds one
     * after each successful page. For example it goes 1, then 3 after the first successful
     * loadMore.
     */
    int pageIndex = 1;

    public void load(String md5,String json) {
        RequestBody requestBody = HttpUtils.getRequestBody(md5, json);
        pageIndex = 1;
        setLoading(true);
        recycleDisposable("load", MainHttpApi.company()
                .getDeliveryResume(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter,true))
                .doFinally(() -> setLoading(false))
                .subscribe(r -> {

                    String str = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(str);
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        JSONObject jr = jsonObject.getJSONObject("obj");
                        ReceivedResumeBean receivedResumeBean = new Gson().fromJson(jr.toString(), ReceivedResumeBean.class);
                        Items objects = new Items();
                        objects.addAll(receivedResumeBean.list);
                        // The whole page goes to onResult, and the second argument is the server's
                        // isLastPage.
                        presenter.onResult(objects, receivedResumeBean.isLastPage);
                    } else {
                        presenter.onErrorResult(responseJson.message);
                    }
                }, e -> presenter.onError(e.getMessage())));
    }

    boolean loading = false;

    public void loadMore(String md5,String json) {
        RequestBody requestBody = HttpUtils.getRequestBody(md5, json);
        setLoading(true);
        if (pageIndex < 2) {
            pageIndex = 2;
        }
        recycleDisposable("loadMore", MainHttpApi.company()
                .getDeliveryResume(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter,true))
                .doFinally(() -> setLoading(false))
                .subscribe(r -> {
                    String str = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(str);
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        // Incremented only on server success, so a failed page leaves the count
                        // unchanged.
                        pageIndex = pageIndex + 1;
                        JSONObject jr = jsonObject.getJSONObject("obj");
                        ReceivedResumeBean receivedResumeBean = new Gson().fromJson(jr.toString(), ReceivedResumeBean.class);
                        Items objects = new Items();
                        objects.addAll(receivedResumeBean.list);
                        presenter.onMoreResult(objects, receivedResumeBean.isLastPage);
                    } else {
                        // Server failures go to onErrorResult, while stream errors below go to
                        // onError with the exception message.
                        presenter.onErrorResult(responseJson.message);

                    }
                }, e -> {

                    presenter.onError(e.getMessage());
                }));
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public interface View extends IPresenter {
        void onResult(Items objects, boolean isLoadMore);

        void onErrorResult(String msg);

        void onMoreResult(Items objects, boolean isLoadMore);

        void onError(String error);
    }
}
