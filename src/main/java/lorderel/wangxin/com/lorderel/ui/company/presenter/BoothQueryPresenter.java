/*
 * Loads a paged booth list for the job fair identified by ecd001 and feeds it to a View that can
 * refresh or append. load restarts at page 1 and delivers through onLoadResult; loadMore requests
 * the next page and delivers through onLoadMoreResult. Both share pageIndex, which initNet reads
 * to fill curpage, and the loading flag, which each call raises before subscribing and doFinally
 * clears, so a caller can check isLoading before starting another request. Server-reported
 * failures go to onErrorResult and transport errors go to onError.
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

import lorderel.wangxin.com.lorderel.bean.company.JobFairInfoBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

import retrofit2.Response;

public class BoothQueryPresenter extends AbstractDataBinder<BoothQueryPresenter.View> {
    public BoothQueryPresenter(View presenter) {
        super(presenter);
    }

    /**
     * Page number the next request asks for. For example, load sends curpage 1 and leaves the
     * value at 1; the first loadMore lifts it to 2, sends 2 and on success moves it to 3; the next
     * loadMore then sends 3.
     */
    int pageIndex = 1;
    /**
     * True from the start of load or loadMore until doFinally runs, which RxJava does on
     * completion, on error or on disposal.
     */
    boolean loading = false;

    public void load(String ecd001) {
        // The reset has to come before initNet, because initNet reads pageIndex when it writes
        // curpage.
        pageIndex = 1;
        loading = true;
        RequestBody requestBody = initNet(ecd001);
        // load and loadMore register under different keys, "load" and "loadMore", so a refresh and
        // a page fetch are tracked separately.
        recycleDisposable("load", MainHttpApi.company()
                .getBoothSearchList(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter, true))
                .doFinally(() -> loading = false)
                .subscribe(
                        response -> {
                            String body = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                            JSONObject root = new JSONObject(body);
                            ResponseJson responseJson = new Gson().fromJson(root.toString(), ResponseJson.class);
                            if (responseJson.isSuccess()) {
                                JSONObject listJson = root.getJSONObject("obj");
                                JobFairInfoBean jobFairInfoBean = new Gson().fromJson(listJson.toString(), JobFairInfoBean.class);
                                Items items = new Items();
                                // The booths in jobFairInfoBean.list are copied into a fresh Items
                                // list; isLastPage is passed along so the view knows whether
                                // another loadMore is worth making.
                                items.addAll(jobFairInfoBean.list);
                                ((View) presenter).onLoadResult(items, jobFairInfoBean.isLastPage);
                            } else {
                                ((View) presenter).onErrorResult(responseJson.message);
                            }
                        },
                        e -> ((View) presenter).onError(e.getMessage())
                ));
    }

    public void loadMore(String ecd001) {
        loading = true;
        // After load, pageIndex is still 1, so this lifts the first loadMore to page 2 instead of
        // fetching page 1 again.
        if (pageIndex < 2) pageIndex = 2;
        RequestBody requestBody = initNet(ecd001);
        recycleDisposable("loadMore", MainHttpApi.company()
                .getBoothSearchList(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter, true))
                .doFinally(() -> loading = false)
                .subscribe(
                        response -> {
                            String body = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                            JSONObject root = new JSONObject(body);
                            ResponseJson responseJson = new Gson().fromJson(root.toString(), ResponseJson.class);
                            if (responseJson.isSuccess()) {
                                // The page advances only on success, so a failed loadMore leaves
                                // pageIndex unchanged and a retry asks for the same page.
                                pageIndex++;
                                JSONObject listJson = root.getJSONObject("obj");
                                JobFairInfoBean jobFairInfoBean = new Gson().fromJson(listJson.toString(), JobFairInfoBean.class);
                                Items items = new Items();
                                items.addAll(jobFairInfoBean.list);
                                ((View) presenter).onLoadMoreResult(items, jobFairInfoBean.isLastPage);
                            } else {
                                ((View) presenter).onErrorResult(responseJson.message);
                            }
                        },
                        e -> ((View) presenter).onError(e.getMessage())
                ));
    }


    /**
     * 得到请求参数
     */
    private RequestBody initNet(String keyword) {
        // 参数转json
        Map<String, String> map = new HashMap<String, String>();
        map.put("ecd001", keyword);
        // curpage is sent as text, e.g. "2", taken from pageIndex at the moment the request is
        // built.
        map.put("curpage", pageIndex + "");
        String jsonStr = HttpApi.gson.toJson(map);
        String body = null;
        String key = null;
        try {
            key = RSAUtil.getNetHead(jsonStr);
            body = MD5Util.MD5Encode(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = HttpUtils.getRequestBody(body, key);
        return requestBody;
    }

    /**
     * onErrorResult carries the server's message for a failed status; onError carries an exception
     * message.
     */
    public interface View extends IPresenter {
        // 请求结果
        void onLoadResult(Items items, boolean isLastPage);

        void onLoadMoreResult(Items items, boolean isLastPage);

        // 错误信息
        void onError(String msg);

        void onErrorResult(String msg);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Lets the view raise or clear the flag itself; doFinally still sets it to false when the
     * running request ends.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
