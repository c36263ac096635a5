/*
 * Fetches a paged list of position-view records for one id, and a company's details, and passes
 * the decoded results to the View. Each call does the same steps. It builds a JSON map and turns
 * it into a signed request body with initNet or initNetCompanyInfo. It sends that body through
 * MainHttpApi.users(), decrypts the reply with the public key, and reads the "obj" payload only
 * when the success flag is set. load and loadMore share pageIndex and loading: load restarts from
 * page 1, loadMore continues from the stored page, and the page moves forward only after a
 * successful reply. loadCompanyInfo touches neither field.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.users.CompanyInfosBean;
import lorderel.wangxin.com.lorderel.bean.users.WhoLookPositionBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class LookPositionPresenter extends AbstractDataBinder<LookPositionPresenter.View> {
   /**
    * Next page to send as curpage. It only advances on a successful reply, so a failed request
    * asks for the same page again next time.
    */
   int pageIndex = 1;//页码数值
    /**
     * Set true at the start of load or loadMore. It is cleared in doFinally, which RxJava runs
     * after success, error or disposal.
     */
    boolean loading = false;//状态

    public LookPositionPresenter(LookPositionPresenter.View presenter) {
        super(presenter);
    }

    /**
     * 加载接口，用于下拉刷新
     */
    public void load(String nodeID) {
        // Reset before initNet reads pageIndex, so a refresh always sends curpage "1".
        this.pageIndex = 1;
        this.loading = true;
        RequestBody iphone = initNet(nodeID);
        recycleDisposable("load", MainHttpApi.users().getResumeLookInfo(iphone)
                .compose(new CommonTransformer<>(presenter, true))
                .doFinally(() -> loading = false)
                .subscribe(responseBody -> {
                    String base64Response = responseBody.body();
                    String jsonResult = RSAUtil.decryptByAesAndRsaPublickey(base64Response, HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject1 = new JSONObject(jsonResult);
                    Gson gson = new Gson();
                    ResponseJson responseJson = gson.fromJson(jsonObject1.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        // For example, load sends "1" and succeeds, so pageIndex becomes 2 and a
                        // following loadMore asks for page 2.
                        pageIndex++;
                        // getJSONObject throws if "obj" is missing. RxJava passes an exception
                        // thrown in this success consumer to the error consumer below, so the View
                        // gets onError, not onErrorResult.
                        JSONObject jsonobj = jsonObject1.getJSONObject("obj");
                        Gson gson2 = new Gson();
                        WhoLookPositionBean sercetaryMailListBean = gson2.fromJson(jsonobj.toString(), WhoLookPositionBean.class);
                        Items items = new Items();
                        // A null list makes addAll throw, which also ends in onError.
                        items.addAll(sercetaryMailListBean.list);
                        presenter.onLoadResult(items, sercetaryMailListBean.isLastPage);
                    } else {
                        // The server answered but flagged failure; pageIndex is left unchanged.
                        presenter.onErrorResult(responseJson.message);
                    }
                }, throwable -> {
                    // Reached for network failures and for any decrypt or parse exception from the
                    // success consumer; getMessage may return null.
                    presenter.onError(throwable.getMessage());
                }));
    }

    /**
     * 加载更多的接口请求，用于上拉加载
     */
    public void loadMore(String nodeID) {
        this.loading = true;
        // Covers the case where load never succeeded and pageIndex is still 1. The 1 is raised to
        // 2, so curpage "2" is sent instead of fetching the first page again.
        if (pageIndex < 2) {
            pageIndex = 2;
        }
        RequestBody iphone = initNet(nodeID);
        recycleDisposable("loadMore", MainHttpApi.users().getResumeLookInfo(iphone)
                .compose(new CommonTransformer<>(presenter))
                .doFinally(() -> loading = false)
                .subscribe(responseBody -> {
                                //加载更多数据
                                String base64Response = responseBody.body();
                                String jsonResult = RSAUtil.decryptByAesAndRsaPublickey(base64Response, HttpUtils.PUBLIC_KEY_STR);
                                JSONObject jsonObject1 = new JSONObject(jsonResult);
                                Gson gson = new Gson();
                                ResponseJson responseJson = gson.fromJson(jsonObject1.toString(), ResponseJson.class);
                                if (responseJson.isSuccess()) {
                                    // After page 2 succeeds pageIndex is 3, so the next loadMore
                                    // sends "3".
                                    pageIndex++;
                                    //请求结果约定成功
                                    JSONObject jsonobj = jsonObject1.getJSONObject("obj");
                                    Gson gson2 = new Gson();
                                    WhoLookPositionBean sercetaryMailListBean = gson2.fromJson(jsonobj.toString(), WhoLookPositionBean.class);
                                    Items items = new Items();
                                    items.addAll(sercetaryMailListBean.list);
                                    presenter.onLoadMoreResult(items, sercetaryMailListBean.isLastPage);
                                }else {
                                    presenter.onErrorResult(responseJson.message);
                                }
                        }, throwable
                        -> {
                    presenter.onError(throwable.getMessage());
                }));
    }


    /**
     * 加载公司信息
     * @param ecd001
     */
    public void loadCompanyInfo(String ecd001) {
        RequestBody iphone = initNetCompanyInfo(ecd001);
        recycleDisposable("loadCompanyInfo", MainHttpApi.users().getCompanyInfo(iphone)
                .compose(new CommonTransformer<>(presenter, true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> presenter.showProgress(false))
                .subscribe(responseBody -> {
                    String base64Response = responseBody.body();
                    String jsonResult = RSAUtil.decryptByAesAndRsaPublickey(base64Response, HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject1 = new JSONObject(jsonResult);
                    Gson gson = new Gson();
                    ResponseJson responseJson = gson.fromJson(jsonObject1.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        //请求结果约定成功
                        JSONObject jsonobj = jsonObject1.getJSONObject("obj");
                        Gson gson2 = new Gson();
                        CompanyInfosBean companyInfosBean = gson2.fromJson(jsonobj.toString(), CompanyInfosBean.class);
                        // The whole decoded bean is handed over, with no Items list and no
                        // last-page flag.
                        presenter.onCompanyInfo(companyInfosBean);
                    } else {
                        presenter.onErrorResult(responseJson.message);
                    }
                }, throwable
                        -> {
                    presenter.onError(throwable.getMessage());
                }));
    }


    /**
     * 初始化网络请求
     */
    private RequestBody initNet(String nodeID) {
        // The map is serialized with the shared HttpApi.gson; its keys are the names the request
        // carries.
        Map map = new HashMap();
        map.put("eec001", nodeID);
        // The page is sent as a string, so pageIndex 3 becomes "3".
        map.put("curpage", pageIndex + "");
        String content = HttpApi.gson.toJson(map);
        String head = null;
        String sing = null;
        try {
            // The header and the MD5 signature are both derived from the same JSON text, so the
            // map must be complete before this point.
            head = RSAUtil.getNetHead(content);
            sing = MD5Util.MD5Encode(content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return HttpUtils.getRequestBody(sing, head);
    }
    /**
     * 初始化公司信息的网络请求
     * @param ecd001
     */
    private RequestBody initNetCompanyInfo(String ecd001) {
        // Same build-and-sign steps as initNet, but with only the company key and no page number.
        Map map = new HashMap();
        map.put("ecd001", ecd001);
        String content = HttpApi.gson.toJson(map);
        String head = null;
        String sing = null;
        try {
            head = RSAUtil.getNetHead(content);
            sing = MD5Util.MD5Encode(content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return HttpUtils.getRequestBody(sing, head);
    }

    /**
     * Lets a caller check whether a list request is still running before starting another.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Sets the flag by hand; doFinally overwrites it when the running request ends.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * onError receives exception messages and onErrorResult the server's message for a non-success
     * reply. onLoadResult carries the first page and onLoadMoreResult later pages, each with the
     * server's isLastPage flag. onCompanyInfo carries loadCompanyInfo's result.
     */
    public interface View extends IPresenter {
        void onError(String errorMessage);
        void onErrorResult(String message);
        void onLoadResult(Items responseBody, boolean isLastPage);
        void onLoadMoreResult(Items responseBody, boolean isLastPage);

        void onCompanyInfo(CompanyInfosBean companyInfosBean);
    }
}
