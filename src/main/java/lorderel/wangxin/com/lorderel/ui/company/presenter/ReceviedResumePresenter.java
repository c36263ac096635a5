/*
 * Loads a company's received-resume list page by page from getReceivedResume and hands each page
 * to the View as multitype Items. load fetches the first page and resets the cursor, while
 * loadMore fetches the next page. Both send ecd001 and the page number held in pageIndex through
 * initNet. pageIndex and loading are the only state shared between calls: pageIndex advances only
 * after a successful loadMore, and loading stays true from the start of a request until its stream
 * ends. The View tells a first page from an appended one by which callback fires, and tells a
 * server refusal from a failure by onErrorResult versus onError.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.company.ReceivedResumeBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * 已收到简历列表的Presenter
 */
public class ReceviedResumePresenter extends AbstractDataBinder<ReceviedResumePresenter.View> {


    /*
     * 分页加载变量
     * */
    int pageIndex = 1;
    /**
     * Set true on entry to load and loadMore and cleared by doFinally; neither method checks it,
     * so it prevents overlapping requests only if the caller consults isLoading first.
     */
    boolean loading = false;


    public ReceviedResumePresenter(ReceviedResumePresenter.View presenter) {
        super(presenter);
    }


    public void load(String ecd001) {
        // pageIndex must be reset before initNet, which reads it when building the body; a reload
        // therefore always asks for curpage 1.
        pageIndex = 1;
        loading = true;
        RequestBody requestBody = initNet(ecd001);
        // Tagged "load"; loadMore uses the same endpoint under its own tag "loadMore".
        recycleDisposable("load", MainHttpApi.company()
                        .getReceivedResume(requestBody)
                        .compose(new CommonTransformer<>(presenter, true))
                        .doFinally(() -> loading = false)
                        .subscribe(response -> {
                                    String resourceJson = response.body();
                                    String jsonStr = RSAUtil.decryptByAesAndRsaPublickey(resourceJson, HttpUtils.PUBLIC_KEY_STR);
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                                    if (responseJson.isSuccess()) {
                                        // The page data sits under "obj"; getJSONObject throws if
                                        // it is absent or not an object, which ends in onError
                                        // rather than onErrorResult.
                                        JSONObject dataJson = jsonObject.getJSONObject("obj");
                                        ReceivedResumeBean receivedResumeBean = new Gson().fromJson(dataJson.toString(), ReceivedResumeBean.class);
                                        Items receviedResumeList = new Items();
                                        // A fresh Items is filled on every call, so the View gets
                                        // only this page and decides whether to replace or append.
                                        receviedResumeList.addAll(receivedResumeBean.list);
                                        // load does not advance pageIndex after the first page;
                                        // loadMore's clamp to 2 makes the next request ask for
                                        // page 2.
                                        presenter.onLoadResult(receviedResumeList, receivedResumeBean.isLastPage);
                                    } else {
                                        presenter.onErrorResult(responseJson.message);
                                    }
                                }, throwable -> {
                                    presenter.onError(throwable.getMessage());
                                }
                        ));
    }

    public void loadMore(String ecd001) {
        loading = true;
        // Worked case: after load, pageIndex is 1, so it is raised to 2 and curpage 2 is sent;
        // success raises it to 3 for the next call. After a later load resets it to 1, the clamp
        // starts again from 2.
        if (pageIndex < 2) {
            pageIndex = 2;
        }
        RequestBody requestBody = initNet(ecd001);
        recycleDisposable("loadMore", MainHttpApi.company()
                        .getReceivedResume(requestBody)
                        .compose(new CommonTransformer<>(presenter, true))
                        .doFinally(() -> loading = false)
                        .subscribe(response -> {
                                    String resourceJson = response.body();
                                    String jsonStr = RSAUtil.decryptByAesAndRsaPublickey(resourceJson, HttpUtils.PUBLIC_KEY_STR);
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                                    if (responseJson.isSuccess()) {
                                        // The index moves only on success, so a refused or failed
                                        // page is requested again by the next loadMore.
                                        pageIndex++;
                                        JSONObject dataJson = jsonObject.getJSONObject("obj");
                                        ReceivedResumeBean receivedResumeBean = new Gson().fromJson(dataJson.toString(), ReceivedResumeBean.class);
                                        Items receviedResumeList = new Items();
                                        receviedResumeList.addAll(receivedResumeBean.list);
                                        presenter.onLoadMoreResult(receviedResumeList, receivedResumeBean.isLastPage);
                                    } else {
                                        presenter.onErrorResult(responseJson.message);
                                    }
                                }, throwable -> {
                                    presenter.onError(throwable.getMessage());
                                }
                        ));
    }


    /**
     * Sends ecd001 and the current pageIndex as the string curpage; the page number is read here,
     * so any change to pageIndex must happen before this call.
     */
    private RequestBody initNet(String ecd001) {
        Map<String, String> params = new HashMap<>();
        params.put("ecd001", ecd001);
        params.put("curpage", "" + pageIndex);
        String jsonParam = HttpApi.gson.toJson(params);
        String netHead = null;
        String encodeStr = null;
        try {
            netHead = RSAUtil.getNetHead(jsonParam);
            encodeStr = MD5Util.MD5Encode(jsonParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(encodeStr, netHead);
        return requestBody;
    }


    public boolean isLoading() {
        return loading;
    }

    /**
     * Overrides the flag directly; the next load or loadMore sets it to true again regardless.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public interface View extends IPresenter {
        void onLoadResult(Items mList, boolean isLast);

        void onLoadMoreResult(Items mList, boolean isLast);

        void onError(String error);

        void onErrorResult(String error);
    }
}
