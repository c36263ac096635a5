/*
 * Drives a paged list screen and its add and delete actions against the company endpoints, and
 * reports every outcome to the attached View. load and loadNo fetch the first page from two
 * different list endpoints, while loadMore and loadMoreNo fetch later pages. All four share one
 * page counter and one loading flag, so a first-page call should come before paging on the same
 * list. Each request body comes from an initNet helper that turns a parameter map into one JSON
 * string and signs it. Each reply is decrypted, parsed and checked for success before the View is
 * called. loadAdd and loadDel touch neither the page counter nor the loading flag.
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

import lorderel.wangxin.com.lorderel.bean.company.TanWeiAdmBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

import retrofit2.Response;

public class TanWeiAdmPresenter extends AbstractDataBinder<TanWeiAdmPresenter.View> {
    /**
     * Page number that initNetLoadNo reads while it builds a body, so it must be set before that
     * call. load and loadNo reset it to 1, and the more-methods raise it to at least 2 and add one
     * after each successful page. Example: after load it stays 1, the first loadMore requests page
     * 2 and leaves 3, and the next loadMore requests page 3. A failed loadMore leaves it
     * unchanged, so a retry asks for the same page.
     */
    int pageIndex = 1;
    /**
     * True from the start of a list request until doFinally runs. Callers can check it through
     * isLoading before asking for another page, and setLoading overrides it.
     */
    boolean loading = false;

    public TanWeiAdmPresenter(View presenter) {
        super(presenter);
    }

    public void load(final String ece223, String company_id) {
        // Resetting before initNetLoadNo is what makes this request carry curpage 1.
        pageIndex = 1;
        loading = true;
        RequestBody requestBody = initNetLoadNo(ece223, company_id);
        // doFinally clears loading after success, error or disposal alike, so a failed request
        // does not leave the flag set.
        recycleDisposable("load", MainHttpApi.company().getTanWeiSel(requestBody)
                .compose(new CommonTransformer<Response<String>>(this.presenter, true))
                .doFinally(() -> loading = false)
                .subscribe(tanWeiSelBeanResponse -> {
                            String temp =  tanWeiSelBeanResponse.body();
                            // The body is decrypted with the shared public key, parsed as JSON,
                            // then mapped onto ResponseJson to read the success flag and message.
                            // RxJava delivers any exception thrown in these steps to the error
                            // lambda below, so the View gets onError with the exception message.
                            String jsonData = RSAUtil.decryptByAesAndRsaPublickey(temp, HttpUtils.PUBLIC_KEY_STR);
                            JSONObject jsonResult = new JSONObject(jsonData);
                            ResponseJson person = new Gson().fromJson(jsonResult.toString(), ResponseJson.class);
                            if (person.isSuccess()) {
                                // The page payload sits under obj. Its list fills the Items, and
                                // isLastPage tells the View whether more pages exist.
                                JSONObject jsonObject = jsonResult.getJSONObject("obj");
                                TanWeiAdmBean data=new Gson().fromJson(jsonObject.toString(), TanWeiAdmBean.class);
                                    Items items = new Items();
                                    items.addAll(data.list);
                                    // This success path does not advance pageIndex, which is why
                                    // the more-methods clamp it to 2.
                                    this.presenter.onLoadResult(items, data.isLastPage);
                            } else {
                                // A refusal reported by the server goes to onErrorResult, while
                                // transport and parse failures go to onError.
                                this.presenter.onErrorResult(person.message);
                            }

                },throwable -> this.presenter.onError(throwable.getMessage())));


    }

    public void loadMore(final String ece223, String company_id) {
        loading = true;
        // The clamp makes the first call after load or loadNo ask for page 2 instead of repeating
        // page 1. A higher value left by earlier pages is kept.
        if (pageIndex < 2) {
            pageIndex = 2;
        }
        RequestBody requestBody = initNetLoadNo(ece223, company_id);
        recycleDisposable("loadMore", MainHttpApi.company().getTanWeiSel(requestBody)
                .compose(new CommonTransformer<Response<String>>(this.presenter, true))
                .doFinally(() -> loading = false)
                .subscribe(tanWeiSelBeanResponse -> {
                        String temp =  tanWeiSelBeanResponse.body();
                        String jsonData = RSAUtil.decryptByAesAndRsaPublickey(temp, HttpUtils.PUBLIC_KEY_STR);
                        JSONObject jsonResult = new JSONObject(jsonData);
                        ResponseJson person = new Gson().fromJson(jsonResult.toString(), ResponseJson.class);
                        if (person.isSuccess()) {
                            // Only a successful page advances the counter, so the next call asks
                            // for the following page.
                            pageIndex++;
                            JSONObject jsonObject = jsonResult.getJSONObject("obj");
                            TanWeiAdmBean data=new Gson().fromJson(jsonObject.toString(), TanWeiAdmBean.class);
                            Items items = new Items();
                            items.addAll(data.list);
                            // Later pages are reported through onLoadMoreResult, a separate
                            // callback from the first-page onLoadResult.
                            this.presenter.onLoadMoreResult(items, data.isLastPage);

                        } else {
                            this.presenter.onErrorResult(person.message);
                        }

                },throwable -> this.presenter.onError(throwable.getMessage())));

    }


    /**
     * Same flow as load but against getTanWeiNoSel. It shares pageIndex with load, so switching
     * between the two lists needs a first-page call to reset the counter.
     */
    public void loadNo(final String ece223, String company_id) {
        pageIndex = 1;
        loading = true;
        RequestBody requestBody = initNetLoadNo(ece223, company_id);
        recycleDisposable("loadNo", MainHttpApi.company().getTanWeiNoSel(requestBody)
                .compose(new CommonTransformer<Response<String>>(this.presenter, true))
                .doFinally(() -> loading = false)
                .subscribe(tanWeiNoSelBeanResponse -> {
                        String temp =  tanWeiNoSelBeanResponse.body();
                        String jsonData = RSAUtil.decryptByAesAndRsaPublickey(temp, HttpUtils.PUBLIC_KEY_STR);
                        JSONObject jsonResult = new JSONObject(jsonData);
                        ResponseJson person = new Gson().fromJson(jsonResult.toString(), ResponseJson.class);
                        if (person.isSuccess()) {
                            JSONObject jsonObject = jsonResult.getJSONObject("obj");
                            TanWeiAdmBean data=new Gson().fromJson(jsonObject.toString(), TanWeiAdmBean.class);
                            Items items = new Items();
                            items.addAll(data.list);
                            this.presenter.onLoadResult(items, data.isLastPage);
                        } else {
                            this.presenter.onErrorResult(person.message);
                        }

                },throwable -> this.presenter.onError(throwable.getMessage())));


    }

    /**
     * Paging counterpart of loadNo, with the same clamp and the same success-only increment as
     * loadMore.
     */
    public void loadMoreNo(final String ece223, String company_id) {
        loading = true;
        if (pageIndex < 2) {
            pageIndex = 2;
        }
        RequestBody requestBody = initNetLoadNo(ece223, company_id);
        recycleDisposable("loadMoreNo", MainHttpApi.company().getTanWeiNoSel(requestBody)
                .compose(new CommonTransformer<Response<String>>(this.presenter, true))
                .doFinally(() -> loading = false)
                .subscribe(tanWeiNoSelBeanResponse -> {
                        String temp =  tanWeiNoSelBeanResponse.body();
                        String jsonData = RSAUtil.decryptByAesAndRsaPublickey(temp, HttpUtils.PUBLIC_KEY_STR);
                        JSONObject jsonResult = new JSONObject(jsonData);
                        ResponseJson person = new Gson().fromJson(jsonResult.toString(), ResponseJson.class);
                        if (person.isSuccess()) {
                            pageIndex++;
                            JSONObject jsonObject = jsonResult.getJSONObject("obj");
                            TanWeiAdmBean data=new Gson().fromJson(jsonObject.toString(), TanWeiAdmBean.class);
                            Items items = new Items();
                            items.addAll(data.list);
                            this.presenter.onLoadMoreResult(items, data.isLastPage);
                        } else {
                            this.presenter.onErrorResult(person.message);
                        }

                },throwable -> this.presenter.onError(throwable.getMessage())));

    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Deletes the entry identified by ece304 through delBoothMaintain, using a body built by
     * initNetDel.
     */
    public void loadDel(final String ece304) {
        RequestBody requestBody = initNetDel(ece304);
        recycleDisposable("loadDel", MainHttpApi.company().delBoothMaintain(requestBody)
                .compose(new CommonTransformer<Response<String>>(this.presenter, true))
                .subscribe(stringResponse -> {
                        String temp =  stringResponse.body();
                        String jsonData = RSAUtil.decryptByAesAndRsaPublickey(temp, HttpUtils.PUBLIC_KEY_STR);
                        JSONObject jsonResult = new JSONObject(jsonData);
                        ResponseJson person = new Gson().fromJson(jsonResult.toString(), ResponseJson.class);
                        // Both branches pass the server message to onLoadDelAndAdd. The View gets
                        // the same callback whether or not isSuccess is true and can tell the two
                        // apart only by the message.
                        if (person.isSuccess()) {
                            this.presenter.onLoadDelAndAdd(person.message);
                        } else {
                            this.presenter.onLoadDelAndAdd(person.message);
                        }
                }, throwable -> this.presenter.onError(throwable.getMessage())));


    }

    /**
     * Sends five values through addBoothMaintain. Like loadDel, it reports both outcomes through
     * onLoadDelAndAdd and leaves loading and pageIndex alone.
     */
    public void loadAdd(final String ece057, String company_id, String comname, String ece176, String ece005) {
        RequestBody requestBody = initNet(ece057, company_id, comname, ece176, ece005);
        recycleDisposable("loadAdd", MainHttpApi.company().addBoothMaintain(requestBody)
                .compose(new CommonTransformer<Response<String>>(this.presenter, true))
                .subscribe(stringResponse -> {
                        String temp =  stringResponse.body();
                        String jsonData = RSAUtil.decryptByAesAndRsaPublickey(temp, HttpUtils.PUBLIC_KEY_STR);
                        JSONObject jsonResult = new JSONObject(jsonData);
                        ResponseJson person = new Gson().fromJson(jsonResult.toString(), ResponseJson.class);
                        if (person.isSuccess()) {

                            this.presenter.onLoadDelAndAdd(person.message);
                        } else {

                            this.presenter.onLoadDelAndAdd(person.message);
                        }
                }, throwable -> this.presenter.onError(throwable.getMessage())));

    }

    /**
     * One JSON string, appSign, feeds both RSAUtil.getNetHead and the MD5 digest. The signature
     * therefore always matches the payload text, even though HashMap key order is not fixed.
     */
    private RequestBody initNet(String ece057, String company_id, String comname, String ece176, String ece005) {
        Map<String, String> params = new HashMap<>();
        params.put("ecd200", ece057);
        params.put("ecd021", company_id);
        params.put("ecd001", comname);
        params.put("ecd031", ece176);
        params.put("ecd200s", ece005);
        String appSign = HttpApi.gson.toJson(params);
        String base64Str = null;
        String md5Str = null;
        try {
            base64Str = RSAUtil.getNetHead(appSign);
            md5Str = MD5Util.MD5Encode(appSign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(md5Str, base64Str);
        return requestBody;
    }

    /**
     * Uses the same signing scheme as initNet, with the single key ecd300.
     */
    private RequestBody initNetDel(String ece304) {
        Map<String, String> params = new HashMap<>();
        params.put("ecd300", ece304);
        String appSign = HttpApi.gson.toJson(params);
        String base64Str = null;
        String md5Str = null;
        try {
            base64Str = RSAUtil.getNetHead(appSign);
            md5Str = MD5Util.MD5Encode(appSign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(md5Str, base64Str);
        return requestBody;
    }

    /**
     * Serves all four list methods. pageIndex is read here, when the body is built, and sent as a
     * decimal string under curpage, so later changes to the counter do not alter a body already
     * built. company_id goes under ecd001 here, while initNet puts it under ecd021.
     */
    private RequestBody initNetLoadNo(String ece057, String company_id) {
        Map<String, String> params = new HashMap<>();
        params.put("ecd031", ece057);
        params.put("ecd001", company_id);
        params.put("curpage", "" + pageIndex);
        String appSign = HttpApi.gson.toJson(params);
        String base64Str = null;
        String md5Str = null;
        try {
            base64Str = RSAUtil.getNetHead(appSign);
            md5Str = MD5Util.MD5Encode(appSign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(md5Str, base64Str);
        return requestBody;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * onError carries a thrown message from transport or parsing, and onErrorResult carries the
     * server message for a refused list request. onLoadResult and onLoadMoreResult carry a page of
     * items with its last-page flag, and onLoadDelAndAdd carries the message from an add or a
     * delete.
     */
    public interface View extends IPresenter {
        void onError(String error);

        void onErrorResult(String error);

        void onLoadResult(Items lists, boolean isLastPage);

        void onLoadMoreResult(Items data, boolean isLastPage);

        void onLoadDelAndAdd(String message);
    }
}
