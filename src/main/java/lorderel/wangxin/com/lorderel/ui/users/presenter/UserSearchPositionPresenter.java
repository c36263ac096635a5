/*
 * Runs a paged job search with eight filter values and fetches matching average figures for the
 * same filters, reporting both to a View. load and loadMore share initNet, which adds the current
 * page number as curpage. pageIndex is the state they share: load resets it to 1, and loadMore
 * moves it forward only after a successful response. loading is set before each search and cleared
 * in doFinally, and isLoading exposes it. loadAvg uses initAvgNet, which sends the same filters
 * without a page, and it never touches the paging state.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import android.util.Log;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import me.drakeet.multitype.Items;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.CompanyRecruitInfoBean;
import lorderel.wangxin.com.lorderel.bean.JobSearchAvgBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

import retrofit2.Response;

public class UserSearchPositionPresenter extends AbstractDataBinder<UserSearchPositionPresenter.View> {


    /**
     * onLoadResult replaces the shown results with the first page, and onLoadMoreResult supplies a
     * later page. Both get the page's isLastPage flag as isFinish. onLoadAvgResult carries the
     * average data, and onErrorResult and onError mirror the other presenters.
     */
    public interface View extends IPresenter {
        void onLoadResult(Items items, boolean isFinish);

        void onLoadMoreResult(Items items, boolean isFinish);

        void onLoadAvgResult(JobSearchAvgBean avgBean);

        void onErrorResult(String value);

        void onError(String errorMsg);
    }

    public UserSearchPositionPresenter(View presenter) {
        super(presenter);
    }

    /**
     * pageIndex is the page the next initNet call will request, and loading is true from the start
     * of a load or loadMore until its stream ends.
     */
    int pageIndex = 1;
    boolean loading = false;

    /**
     * Starts a fresh search from page 1. The reset has to happen before initNet, because initNet
     * reads pageIndex to fill curpage.
     */
    public void load(String ecc06z,
                     String keyword,
                     String aab019,
                     String ecd211,
                     String ecc621,
                     String ecc060,
                     String acb21i,
                     String eec103) {
        pageIndex = 1;
        loading = true;
        RequestBody requestBody = initNet(ecc06z, keyword, aab019, ecd211, ecc621, ecc060, acb21i, eec103);
        recycleDisposable("load", MainHttpApi.users().getSeachJobInfo(requestBody)
                .compose(new CommonTransformer<>(presenter, true))
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        loading = false;
                    }
                })
                .subscribe(new Consumer<Response<String>>() {
                    @Override
                    public void accept(Response<String> response) throws Exception {
                        String result = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                        JSONObject jsonObject = new JSONObject(result);
                        ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                        if (responseJson.isSuccess()) {
                            JSONObject objObj = jsonObject.getJSONObject("obj");
                            CompanyRecruitInfoBean obj = new Gson().fromJson(objObj.toString(), CompanyRecruitInfoBean.class);
                            Items items = new Items();
                            // obj.list is added as is. If the server omits the list, addAll
                            // throws, and RxJava routes the exception to onError.
                            items.addAll(obj.list);
                            presenter.onLoadResult(items, obj.isLastPage);
                        } else {
                            presenter.onErrorResult(responseJson.message);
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
     * Requests the next page using the filters passed in, which the caller must keep identical to
     * those of the earlier load. pageIndex is not changed here except for the floor below, so
     * after a failure the same page is requested again.
     */
    public void loadMore(String ecc06z,
                         String keyword,
                         String aab019,
                         String ecd211,
                         String ecc621,
                         String ecc060,
                         String acb21i,
                         String eec103) {
        loading = true;
        // The floor makes the first loadMore after load ask for page 2, not page 1 again. Trace:
        // load sends curpage 1, then loadMore raises 1 to 2 and sends 2; success makes it 3, and
        // the next loadMore sends 3.
        if (pageIndex < 2) {
            pageIndex = 2;
        }
        RequestBody requestBody = initNet(ecc06z, keyword, aab019, ecd211, ecc621, ecc060, acb21i, eec103);
        recycleDisposable("loadMore", MainHttpApi.users().getSeachJobInfo(requestBody)
                .compose(new CommonTransformer<>(presenter, true))
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        loading = false;
                    }
                })
                .subscribe(new Consumer<Response<String>>() {
                    @Override
                    public void accept(Response<String> response) throws Exception {
                        String result = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                        JSONObject jsonObject = new JSONObject(result);
                        ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                        if (responseJson.isSuccess()) {
                            // The page number only advances once the server reports success, which
                            // keeps pageIndex pointing at the next page not yet received.
                            pageIndex++;
                            JSONObject objObj = jsonObject.getJSONObject("obj");
                            CompanyRecruitInfoBean obj = new Gson().fromJson(objObj.toString(), CompanyRecruitInfoBean.class);
                            Items items = new Items();
                            items.addAll(obj.list);
                            presenter.onLoadMoreResult(items, obj.isLastPage);
                        } else {
                            presenter.onErrorResult(responseJson.message);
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
     * Fetches average data for the same eight filters through getJobSearchAvg. No page number is
     * sent, and the loading flag is not set, so isLoading says nothing about this request.
     */
    public void loadAvg(String ecc06z,
                        String keyword,
                        String aab019,
                        String ecd211,
                        String ecc621,
                        String ecc060,
                        String acb21i,
                        String eec103) {
        RequestBody requestBody = initAvgNet(ecc06z, keyword, aab019, ecd211, ecc621, ecc060, acb21i, eec103);
        recycleDisposable("loadAvg", MainHttpApi.users().getJobSearchAvg(requestBody)
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(new Consumer<Response<String>>() {
                    @Override
                    public void accept(Response<String> response) throws Exception {
                        String result = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                        JSONObject jsonObject = new JSONObject(result);
                        ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                        if (responseJson.isSuccess()) {
                            JSONObject objObj = jsonObject.getJSONObject("obj");
                            JobSearchAvgBean obj = new Gson().fromJson(objObj.toString(), JobSearchAvgBean.class);
                            presenter.onLoadAvgResult(obj);
                        } else {
                            presenter.onErrorResult(responseJson.message);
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
     * Builds the search request from the eight filters and the current pageIndex. The JSON is
     * logged, then turned into a head by getNetHead and a body by MD5Encode; if either throws, the
     * exception is printed and the null is passed on.
     */
    private RequestBody initNet(String ecc06z,
                                String keyword,
                                String aab019,
                                String ecd211,
                                String ecc621,
                                String ecc060,
                                String acb21i,
                                String eec103) {
        Map<String, String> map = new HashMap<>();
        map.put("ecc06z", ecc06z);
        map.put("keyword", keyword);
        map.put("aab019", aab019);
        map.put("ecd211", ecd211);
        map.put("ecc621", ecc621);
        map.put("ecc060", ecc060);
        map.put("acb21i", acb21i);
        map.put("eec103", eec103);
        // Concatenating with an empty string sends the page as a string, for example "2", because
        // the map holds only strings.
        map.put("curpage", pageIndex + "");
        String json = HttpApi.gson.toJson(map);
        Log.e("jsonString", json);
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

    /**
     * Matches initNet except that curpage is left out, so the average request does not depend on
     * pageIndex.
     */
    private RequestBody initAvgNet(String ecc06z,
                                   String keyword,
                                   String aab019,
                                   String ecd211,
                                   String ecc621,
                                   String ecc060,
                                   String acb21i,
                                   String eec103) {
        Map<String, String> map = new HashMap<>();
        map.put("ecc06z", ecc06z);
        map.put("keyword", keyword);
        map.put("aab019", aab019);
        map.put("ecd211", ecd211);
        map.put("ecc621", ecc621);
        map.put("ecc060", ecc060);
        map.put("acb21i", acb21i);
        map.put("eec103", eec103);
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

    /**
     * Returns true from the start of load or loadMore until its stream ends, unless setLoading has
     * changed the flag in between.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Overwrites the flag directly. A later doFinally from a running search will still set it back
     * to false.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
