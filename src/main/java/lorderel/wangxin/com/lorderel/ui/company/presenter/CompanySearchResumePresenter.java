/*
 * Runs a filtered, paged resume search for a View and loads filter code lists from asset files.
 * load and loadMore take the same eleven filter values, which initNet sends together with the
 * current pageIndex as curpage. initNet serializes them with HttpApi.gson, adds an
 * RSAUtil.getNetHead header and an MD5 digest, and wraps them through HttpUtils.getRequestBody.
 * Replies are decrypted with HttpUtils.PUBLIC_KEY_STR and checked with ResponseJson.isSuccess();
 * the "obj" member becomes a CompanySearchResumeBean whose list goes to the View as Items. A
 * loading flag spans each list request.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import android.annotation.SuppressLint;
import android.util.Log;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.company.CompanySearchResumeBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.CompanySearchResumeActivity;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.LogUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class CompanySearchResumePresenter extends AbstractDataBinder<CompanySearchResumePresenter.View> {

    /**
     * Page number to request next: 1 after load, and advanced by each successful loadMore.
     */
    int pageIndex = 1;
    //加载中标记
    boolean loading = false;

    public CompanySearchResumePresenter(View presenter) {
        super(presenter);
    }

    /**
     * Starts a new search from page 1. The reset must come before initNet, which reads pageIndex
     * when building the body.
     */
    public void load(String ecd001, String keyword, String acb21i, String acc343, String ecc621, String ecc060, String acc345, String eec103, String aac004, String aac011, String ecc06z) {
        pageIndex = 1;
        loading = true;
        @SuppressLint("CheckResult") RequestBody requestBody = initNet(ecd001,keyword,acb21i,acc343,ecc621,ecc060,acc345,eec103,aac004,aac011,ecc06z);
        // doFinally clears loading when the stream succeeds, fails or is disposed.
        recycleDisposable("load", MainHttpApi.company().getSearchResumeList(requestBody).compose(new CommonTransformer<>(this.presenter, true)).doFinally(() -> {
            loading = false;
        }).subscribe(stringResponse -> {
            String json = RSAUtil.decryptByAesAndRsaPublickey(stringResponse.body(), HttpUtils.PUBLIC_KEY_STR);
            Log.e("jiemi", "response length: " + json.length());
            JSONObject jsonObject = new JSONObject(json);
            ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
            if (responseJson.isSuccess()) {
                JSONObject objStr = jsonObject.getJSONObject("obj");
                CompanySearchResumeBean bean = new Gson().fromJson(objStr.toString(), CompanySearchResumeBean.class);
                Items items = new Items();
                // A null list makes addAll throw, and the error lambda then reports through
                // onError instead of onLoadResult.
                items.addAll(bean.list);
                ((View) this.presenter).onLoadResult(items, bean.isLastPage);
            } else {
                ((View) this.presenter).onErrorResult(responseJson.message);
            }

        }, throwable -> {
            ((View) this.presenter).onError(throwable.getMessage());
        }));
    }

    /**
     * The filters are not stored, so each call sends whatever values it is given, together with
     * the pageIndex carried over from earlier calls.
     */
    public void loadMore(String ecd001, String keyword, String acb21i, String acc343, String ecc621, String ecc060, String acc345, String eec103, String aac004, String aac011, String ecc06z) {
        loading = true;
        // Trace: right after load, pageIndex is 1, so this call sends curpage "2". Success then
        // makes it 3 for the following call, while a failure keeps it so the same page is
        // requested again.
        if (pageIndex < 2) pageIndex = 2;

        @SuppressLint("CheckResult") RequestBody requestBody = initNet(ecd001,keyword,acb21i,acc343,ecc621,ecc060,acc345,eec103,aac004,aac011,ecc06z);
        recycleDisposable("loadMore", MainHttpApi.company().getSearchResumeList(requestBody).compose(new CommonTransformer<>(this.presenter,true)).doFinally(() -> {
            loading = false;
        }).subscribe(stringResponse -> {
            String json = RSAUtil.decryptByAesAndRsaPublickey(stringResponse.body(), HttpUtils.PUBLIC_KEY_STR);
            JSONObject jsonObject = new JSONObject(json);
            ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
            if (responseJson.isSuccess()) {
                // Advanced only after the server reports success, and before the list is parsed.
                // If parsing then throws, the page still counts as fetched.
                pageIndex++;
                JSONObject objStr = jsonObject.getJSONObject("obj");
                CompanySearchResumeBean bean = new Gson().fromJson(objStr.toString(), CompanySearchResumeBean.class);
                Items items = new Items();
                items.addAll(bean.list);
                ((View) this.presenter).onLoadMoreResult(items, bean.isLastPage);
            } else {
                ((View) this.presenter).onErrorResult(responseJson.message);
            }

        }, throwable -> {
            ((View) this.presenter).onError(throwable.getMessage());
        }));

    }

    /**
     * onError receives the message of any thrown error from either request, and onErrorResult a
     * server rejection message.
     */
    public interface  View extends IPresenter {

        void onLoadResult(Items items, boolean isLast);

        void onLoadMoreResult(Items items, boolean isLast);

        void onError(String msg);

        void onErrorResult(String msg);

    }

    private RequestBody initNet(String ecd001, String keyword, String acb21i, String acc343, String ecc621, String ecc060, String acc345, String eec103, String aac004, String aac011, String ecc06z) {
        RequestBody body = null;
        HashMap<String, Object> params = new HashMap<>();
        params.put("ecd001", ecd001);
        params.put("keyword", keyword);
        params.put("acb21i", acb21i);
        params.put("acc343", acc343);
        params.put("ecc621", ecc621);
        params.put("ecc060", ecc060);
        params.put("acc345", acc345);
        params.put("eec103", eec103);
        params.put("aac004", aac004);
        params.put("aac011", aac011);
        params.put("ecc06z", ecc06z);
        // Sent as a string built by concatenation, for example "3" rather than the number 3.
        params.put("curpage", "" + pageIndex);
        String str = HttpApi.gson.toJson(params);
        String head = null;
        String md5Str = null;
        // If getNetHead or MD5Encode throws, the exception is printed and each value not yet set
        // stays null when passed to getRequestBody.
        try {
            head = RSAUtil.getNetHead(str);
            md5Str = MD5Util.MD5Encode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        body = HttpUtils.getRequestBody(md5Str, head);

        return body;
    }


    /**
     * True from the start of load or loadMore until that stream terminates.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Overrides the flag directly; a pending list request's doFinally later sets it back to false.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 数据序列化
     */
    public List<CodeNameAndCodeValueBean> getCommonList(CompanySearchResumeActivity activity, String path) throws Exception {
        //从Assets中读取JSON
        InputStream is = activity.getAssets().open(path + ".json");

        // The asset named path + ".json" is read as UTF-8. A missing asset makes AssetManager.open
        // throw, and the exception leaves this method through its throws clause.
        String string = LogUtils.getString(is, "utf-8");
        Gson gson = new Gson();
        // The TypeToken subclass keeps the List element type, so Gson builds
        // CodeNameAndCodeValueBean objects rather than maps.
        Type type = new TypeToken<List<CodeNameAndCodeValueBean>>() {
        }.getType();

        // Gson returns null, not an empty list, for empty asset text.
        List<CodeNameAndCodeValueBean> bean = gson.fromJson(string, type);


        return bean;
    }

}
