/*
 * Fetches a paged list of online job fairs for an eec001 and hands each page to the View as Items.
 * load always asks for page 1, while loadMore asks for pageIndex, which is at least 2 and advances
 * only after a successful reply; the shared pageIndex field ties the two together. Both build the
 * same signed body through initNet, decrypt the reply, read the ResponseJson success flag and
 * parse the "obj" part into a JobFairInfoBean. The loading flag is raised before each request and
 * cleared in doFinally, and isLoading exposes it.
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

import lorderel.wangxin.com.lorderel.bean.company.JobFairInfoBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class InterOnlinePresenter extends AbstractDataBinder<InterOnlinePresenter.View> {
    /**
     * Page number sent as curpage. initNet reads it at the moment a body is built, so it must
     * already hold the wanted page when initNet runs.
     */
    int pageIndex = 1;
    /**
     * True from the start of a request until its stream terminates or is disposed, through
     * doFinally.
     */
    boolean loading = false;

    public InterOnlinePresenter(View presenter) {
        super(presenter);
    }

    //线上招聘会
    public void load(String eec001, String limit) {
        // Resetting here means the next loadMore starts again from page 2.
        pageIndex = 1;
        loading = true;
        // Built after the reset, so curpage is sent as 1.
        RequestBody body = initNet(eec001, limit);
        recycleDisposable("load", MainHttpApi.users().getInterOnline(body) .compose(new CommonTransformer<>(presenter, true))
                .doFinally(() -> loading = false).subscribe(resopnse -> {
                    // An exception anywhere in this block, such as a missing "obj" key or a null
                    // list, goes to the throwable handler and so reaches onError rather than
                    // onErrorResult.
                    String json = RSAUtil.decryptByAesAndRsaPublickey(resopnse.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(json);
                    // The decrypted JSON is parsed twice: once into ResponseJson for the success
                    // flag and message, and again below for the payload.
                    ResponseJson responseJson=new Gson().fromJson(jsonObject.toString(),ResponseJson.class);
                    if (responseJson.isSuccess()){
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        JobFairInfoBean infoBean = new Gson().fromJson(obj.toString(), JobFairInfoBean.class);
                        Items items = new Items();
                        items.addAll(infoBean.list);
                        presenter.onLoadResults(items, infoBean.isLastPage);
                    }else {
                        presenter.onErrorResult(responseJson.message);
                    }
                }, throwable -> presenter.onError(throwable.getMessage())));
    }
    public void loadMore(String eec001,String limit) {
        loading = true;
        // Trace: after load, pageIndex is 1, so it becomes 2 and curpage 2 is sent. Success raises
        // it to 3, so the next loadMore asks for page 3. A failed reply leaves it unchanged, so a
        // retry asks for the same page.
        if (pageIndex < 2)
            pageIndex = 2;
        RequestBody body = initNet(eec001, limit);
        recycleDisposable("loadMore", MainHttpApi.users().getInterOnline(body) .compose(new CommonTransformer<>(presenter, true))
                .doFinally(() -> loading = false).subscribe(resopnse -> {
                    String json = RSAUtil.decryptByAesAndRsaPublickey(resopnse.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(json);
                    ResponseJson responseJson=new Gson().fromJson(jsonObject.toString(),ResponseJson.class);
                    if (responseJson.isSuccess()){
                        // Raised only on success, after the body was already built with the old
                        // value.
                        pageIndex++;
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        JobFairInfoBean infoBean = new Gson().fromJson(obj.toString(), JobFairInfoBean.class);
                        Items items = new Items();
                        items.addAll(infoBean.list);
                        presenter.onLoadMoreResult(items, infoBean.isLastPage);
                    }else {
                        presenter.onErrorResult(responseJson.message);
                    }
                }, throwable -> presenter.onError(throwable.getMessage())));
    }
    /**
     * Serialises eec001, curpage and limit into one JSON string, then passes an RSA head and an
     * MD5 sign of that same string to HttpUtils.getRequestBody.
     */
    private RequestBody initNet(String eec001,String limit) {
        Map<String, String> params = new HashMap<>();
        params.put("eec001", eec001);
        params.put("curpage", pageIndex+"");
        params.put("limit",limit);
        String security_info = HttpApi.gson.toJson(params);
        String temp = null;
        String sign = null;
        try {
            temp = RSAUtil.getNetHead(security_info);
            sign= MD5Util.MD5Encode(security_info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获得RequestBody
        RequestBody body = HttpUtils.getRequestBody(sign,temp);
        return body;
    }
    public interface View extends IPresenter{
         void onError(String msg);
        void onErrorResult(String msg);
         void onLoadResults(Items items, boolean isLastPage);
         void onLoadMoreResult(Items items, boolean isLastPage);
    }

    /**
     * Lets a caller see whether a load or loadMore is still in flight.
     */
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

}
