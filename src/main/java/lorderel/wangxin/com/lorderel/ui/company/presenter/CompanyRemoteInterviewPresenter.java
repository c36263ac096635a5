/*
 * Drives a paged list of remote-interview records for a View, plus two single actions on a record.
 * One action's reply carries only a message, and the other's yields VideoRoomInfoBean room
 * details. Each request is built by a private helper that serializes a map with HttpApi.gson, adds
 * an RSAUtil.getNetHead header and an MD5 digest, and wraps them through HttpUtils.getRequestBody.
 * Each reply is decrypted with HttpUtils.PUBLIC_KEY_STR and routed by ResponseJson.isSuccess().
 * load, loadMore and initNet share pageIndex, and list requests raise the loading flag until they
 * end, so callers can check isLoading.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import android.annotation.SuppressLint;
import android.util.Log;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import java.util.HashMap;

import me.drakeet.multitype.Items;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.company.CompanyResumeInterViewBean;
import lorderel.wangxin.com.lorderel.bean.company.VideoRoomInfoBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class CompanyRemoteInterviewPresenter extends AbstractDataBinder<CompanyRemoteInterviewPresenter.View> {

    /**
     * Page number that initNet sends as curpage. load resets it to 1, and each successful loadMore
     * moves it one page ahead.
     */
    int pageIndex = 1;
    //加载中标记
    boolean loading = false;

    public CompanyRemoteInterviewPresenter(View presenter) {
        super(presenter);
    }

    /**
     * pageIndex must be reset before initNet runs, because initNet reads the field when it builds
     * the body.
     */
    public void load(String ecd001) {
        pageIndex = 1;
        loading = true;
        @SuppressLint("CheckResult") RequestBody requestBody = initNet(ecd001);
        // doFinally clears loading whether the stream succeeds, fails or is disposed.
        recycleDisposable("load", MainHttpApi.company().remoteFeedbackLis(requestBody).compose(new CommonTransformer<>(this.presenter, true)).doFinally(() -> {
            loading = false;
        }).subscribe(stringResponse -> {
            String json = RSAUtil.decryptByAesAndRsaPublickey(stringResponse.body(), HttpUtils.PUBLIC_KEY_STR);
            Log.e("http1234", "response length: " + json.length());
            JSONObject jsonObject = new JSONObject(json);
            ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
            if (responseJson.isSuccess()) {
                JSONObject objStr = jsonObject.getJSONObject("obj");
                CompanyResumeInterViewBean bean = new Gson().fromJson(objStr.toString(), CompanyResumeInterViewBean.class);
                Items items = new Items();
                // A null list in the reply makes addAll throw, which sends the call to the error
                // lambda instead of onLoadResult.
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
     * Trace: after load, pageIndex is 1, so it is raised to 2 and curpage "2" is sent. On success
     * it becomes 3, and the next call sends "3". A failed call leaves it unchanged, so a retry
     * asks for the same page again.
     */
    public void loadMore(String ecd001) {
        loading = true;
        if (pageIndex < 2) pageIndex = 2;

        @SuppressLint("CheckResult") RequestBody requestBody = initNet(ecd001);
        // Unlike load, this uses the single-argument CommonTransformer constructor, and every
        // failure here goes to onErrorResult rather than onError.
        recycleDisposable("loadMore", MainHttpApi.company().remoteFeedbackLis(requestBody).compose(new CommonTransformer<>(this.presenter)).doFinally(() -> {
            loading = false;
        }).subscribe(stringResponse -> {
            String json = RSAUtil.decryptByAesAndRsaPublickey(stringResponse.body(), HttpUtils.PUBLIC_KEY_STR);
            JSONObject jsonObject = new JSONObject(json);
            ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
            if (responseJson.isSuccess()) {
                pageIndex++;
                JSONObject objStr = jsonObject.getJSONObject("obj");
                CompanyResumeInterViewBean bean = new Gson().fromJson(objStr.toString(), CompanyResumeInterViewBean.class);
                Items items = new Items();
                items.addAll(bean.list);
                ((View) this.presenter).onLoadMoreResult(items, bean.isLastPage);
            } else {
                ((View) this.presenter).onErrorResult(responseJson.message);
            }

        }, throwable -> {
            ((View) this.presenter).onErrorResult(throwable.getMessage());
        }));

    }

    /**
     * Sends a record update with no paging and never touches loading. On success only the server
     * message reaches onLoadYaoqing.
     */
    public void loadYaoQing(String aae001, String ecd001, String eec001, String eec034) {

        @SuppressLint("CheckResult") RequestBody requestBody = initNetYaoQing(aae001, ecd001, eec001, eec034);
        recycleDisposable("loadYaoQing", MainHttpApi.company().uptremoteFeedback(requestBody).compose(new CommonTransformer<>(this.presenter, true)).subscribe(stringResponse -> {
            String json = RSAUtil.decryptByAesAndRsaPublickey(stringResponse.body(), HttpUtils.PUBLIC_KEY_STR);
            Log.e("http1234", "response length: " + json.length());
            JSONObject jsonObject = new JSONObject(json);
            ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
            if (responseJson.isSuccess()) {
                ((View) this.presenter).onLoadYaoqing(responseJson.message);
            } else {
                ((View) this.presenter).onErrorResult(responseJson.message);
            }

        }, throwable -> {
            ((View) this.presenter).onErrorResult(throwable.getMessage());
        }));
    }

    /**
     * On success, the "obj" member of the reply becomes a VideoRoomInfoBean for onLoadVideo. A
     * missing "obj" throws and ends in onErrorResult.
     */
    public void loadInterview(String eec034,String ecd001,String registrationid) {

        @SuppressLint("CheckResult") RequestBody requestBody = initNetSend(eec034,ecd001,registrationid);
        recycleDisposable("loadInterview", MainHttpApi.company().remoteInterview(requestBody).compose(new CommonTransformer<>(this.presenter, true)).subscribe(stringResponse -> {
            String json = RSAUtil.decryptByAesAndRsaPublickey(stringResponse.body(), HttpUtils.PUBLIC_KEY_STR);
             JSONObject jsonObject = new JSONObject(json);
            ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
            if (responseJson.isSuccess()) {
                JSONObject objStr = jsonObject.getJSONObject("obj");
                VideoRoomInfoBean bean = new Gson().fromJson(objStr.toString(), VideoRoomInfoBean.class);
                ((View) this.presenter).onLoadVideo(bean);
            } else {
                ((View) this.presenter).onErrorResult(responseJson.message);
            }

        }, throwable -> {
            ((View) this.presenter).onErrorResult(throwable.getMessage());
        }));
    }

    /**
     * onError is reached only from a thrown error in load; every other failure path in this
     * presenter uses onErrorResult.
     */
    public interface View extends IPresenter {

        void onLoadResult(Items items, boolean isLast);

        void onLoadYaoqing(String msg);


        void onLoadMoreResult(Items items, boolean isLast);

        void onLoadVideo(VideoRoomInfoBean bean);

        void onError(String msg);

        void onErrorResult(String msg);

    }

    /**
     * Reads pageIndex at call time, so the curpage sent is whatever load or loadMore set just
     * before calling it.
     */
    private RequestBody initNet(String ecd001) {
        RequestBody body = null;
        HashMap<String, Object> params = new HashMap<>();
        params.put("ecd001", ecd001);
        params.put("curpage", "" + pageIndex);
        String str = HttpApi.gson.toJson(params);
        String head = null;
        String md5Str = null;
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
     * aae001 is sent twice, the second time under the key aae011, and eec003 is always "1". Header
     * and digest come from the same JSON string, which is also logged.
     */
    private RequestBody initNetYaoQing(String aae001, String ecd001, String eec001, String eec034) {
        RequestBody body = null;
        HashMap<String, Object> params = new HashMap<>();
        params.put("aae001", aae001);
        params.put("eec003", "1");
        params.put("ecd001", ecd001);
        params.put("eec001", eec001);
        params.put("eec034", eec034);
        params.put("aae011", aae001);
        String str = HttpApi.gson.toJson(params);
        Log.e("http1234", str);
        String head = null;
        String md5Str = null;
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
     * isconfirm and equipmenttype are fixed at "0" and "99" for every call.
     */
    private RequestBody initNetSend(String eec034, String ecd001, String registrationid) {
        RequestBody body = null;
        HashMap<String, Object> params = new HashMap<>();
        params.put("eec034", eec034);
        params.put("ecd001", ecd001);
        params.put("registrationid", registrationid);
        params.put("isconfirm", "0");
        params.put("equipmenttype", "99");
        String str = HttpApi.gson.toJson(params);
        Log.e("http1234", str);
        String head = null;
        String md5Str = null;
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
     * True from the start of load or loadMore until that stream terminates. loadYaoQing and
     * loadInterview never change it.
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
}
