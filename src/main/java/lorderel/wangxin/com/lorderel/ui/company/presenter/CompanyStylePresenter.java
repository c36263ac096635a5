/*
 * Drives a paged list of company-style entries for one business id, plus deletion and image or
 * video upload, and reports each result to a View callback. Every request goes through
 * MainHttpApi.company() and is registered with recycleDisposable under its own tag. Each reply
 * body is decrypted with RSAUtil and the public key, then read as JSON whose success flag is
 * checked through ResponseJson. load and loadMore share pageIndex, which initNet copies into the
 * request, so the page number has to be set before the body is built. Both list calls raise the
 * loading flag, and doFinally lowers it again.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.company.CompanyStyleBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

import retrofit2.Response;

/**
 * 企业风采
 */

public class CompanyStylePresenter extends AbstractDataBinder<CompanyStylePresenter.View> {
    public CompanyStylePresenter(View presentView) {
        super(presentView);
    }


    /**
     * Page number the next list request sends as curpage, starting at 1. load resets it to 1 and
     * each successful loadMore advances it by one: after load and two successful loadMore calls it
     * reads 4, and page 3 was the last one fetched.
     */
    int pageIndex = 1;

    /**
     * 查询 加载
     *
     * @param id
     */
    public void load(String id) {
        // The reset has to come before initNet, which copies pageIndex into the body; without it,
        // a refresh after paging would ask for a later page.
        pageIndex = 1;
        setLoading(true);
        RequestBody requestBody = initNet(id);
        recycleDisposable("load", MainHttpApi.company()
                .getCompanyStyle(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter, true))
                .doFinally(() -> setLoading(false))
                .subscribe(r -> {

                    // The body arrives encrypted. After decryption it is parsed twice: once as a
                    // JSONObject to reach obj, and once through Gson into ResponseJson for the
                    // success flag and message.
                    String str = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(str);
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        JSONObject jr = jsonObject.getJSONObject("obj");
                        CompanyStyleBean companyStyleBean = new Gson().fromJson(jr.toString(), CompanyStyleBean.class);
                        Items objects = new Items();
                        // The whole page goes into a new Items. The server's isLastPage is passed
                        // as the second argument, which the View calls isLoadMore.
                        objects.addAll(companyStyleBean.list);
                        presenter.onLoadResult(objects, companyStyleBean.isLastPage);
                    } else {
                        // A failure reported by the server goes to onErrorResult. Stream errors go
                        // to onError with the exception message.
                        presenter.onErrorResult(responseJson.message);
                    }
                }, e -> presenter.onError(e.getMessage())));
    }

    /**
     * True from the start of load or loadMore until that stream finishes, whether it succeeds or
     * fails. loadDel, loadImg and loadVideo never change it. It is read through isLoading.
     */
    boolean loading = false;

    /**
     * 更多
     *
     * @param id
     */
    public void loadMore(String id) {
        setLoading(true);
        // After load has left pageIndex at 1, this makes the first loadMore request page 2. A
        // value already 2 or higher is kept as it is.
        if (pageIndex < 2) {
            pageIndex = 2;
        }
        RequestBody requestBody = initNet(id);
        recycleDisposable("loadMore", MainHttpApi.company()
                .getCompanyStyle(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter))
                .doFinally(() -> setLoading(false))
                .subscribe(r -> {

                    String str = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(str);
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        // pageIndex advances only when the server reports success, so a failed
                        // page is requested again on the next loadMore.
                        pageIndex = pageIndex + 1;
                        JSONObject jr = jsonObject.getJSONObject("obj");
                        CompanyStyleBean companyStyleBean = new Gson().fromJson(jr.toString(), CompanyStyleBean.class);
                        Items objects = new Items();
                        objects.addAll(companyStyleBean.list);
                        // Later pages go to onLoadMoreResult instead of onLoadResult, keeping
                        // first-page and later-page results on separate callbacks.
                        presenter.onLoadMoreResult(objects, companyStyleBean.isLastPage);
                    } else {
                        presenter.onErrorResult(responseJson.message);
                    }
                }, e -> presenter.onError(e.getMessage())));
    }

    /**
     * 删除 上传
     *
     * @param busUuId
     */
    public void loadDel(String busUuId) {

        // The delete body carries only bus_uuid, built by initNetCancel. This call leaves
        // pageIndex and loading untouched.
        RequestBody requestBody = initNetCancel(busUuId);
        recycleDisposable("loadDel", MainHttpApi.company()
                .delCompanyStyle(requestBody)
                .compose(new CommonTransformer<Response<String>>(presenter, true))
                .subscribe(r -> {

                    String str = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(str);
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        // Success passes the server message to onLoadDel. A server failure here
                        // goes to onError, not onErrorResult.
                        presenter.onLoadDel(responseJson.message);
                    } else {
                        presenter.onError(responseJson.message);
                    }
                }, e -> presenter.onError(e.getMessage())));


    }

    /**
     * 上传图片
     *
     * @param file
     * @param busUuid
     */
    public void loadImg(File file, String busUuid) {
        // The upload name is the current time formatted to the second as 14 digits, so two uploads
        // within the same second send the same file_name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String fileName = simpleDateFormat.format(date);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file_bus_id", busUuid)
                .addFormDataPart("file_name", fileName)
                .addFormDataPart("desc", "")
                .addFormDataPart("uploadFile", fileName + ".png", RequestBody.create(MediaType.parse("multipart/form-data"),
                        file))
                .build();

        // On success the server message goes to onLoadResultImage; on a server failure it goes to
        // onErrorImgAndVideo. Stream errors still go to onError.
        recycleDisposable("loadImg", MainHttpApi.company()
                .companyStyleLogo(multipartBody)
                .compose(new CommonTransformer<Response<String>>(presenter))
                .subscribe(r -> {

                    String str = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(str);
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        presenter.onLoadResultImage(responseJson.message);
                    } else {
                        presenter.onErrorImgAndVideo(responseJson.message);
                    }
                }, e -> presenter.onError(e.getMessage())));
    }


    /**
     * 上传视频
     */
    public void loadVideo(File file, String busId) {
        // The body is built the same way as in loadImg, except that the file part gets a .mp4
        // suffix.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String fileName = simpleDateFormat.format(date);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file_bus_id", busId)
                .addFormDataPart("file_name", fileName)
                .addFormDataPart("desc", "")
                .addFormDataPart("uploadFile", fileName  + ".mp4", RequestBody.create(MediaType.parse("multipart/form-data"),
                        file))
                .build();
        // Results are routed as in loadImg, except that success goes to onLoadResultVideo.
        recycleDisposable("loadVideo", MainHttpApi.company()
                .companyStyleVideo(multipartBody)
                .compose(new CommonTransformer<Response<String>>(presenter, true))
                .subscribe(r -> {

                    String str = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(str);
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        presenter.onLoadResultVideo(responseJson.message);
                    } else {
                        presenter.onErrorImgAndVideo(responseJson.message);
                    }
                }, e -> presenter.onError(e.getMessage())));
    }

    /**
     * Builds the list request from a JSON object holding file_bus_id and the current pageIndex as
     * a string curpage. For example, id "7" on page 2 gives {"file_bus_id":"7","curpage":"2"},
     * with key order following HashMap iteration.
     */
    private RequestBody initNet(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("file_bus_id", id);
        map.put("curpage", String.valueOf(pageIndex));
        String json = HttpApi.gson.toJson(map);
        String rsaData = null;
        String md5Data = null;
        // The same JSON string is both encrypted by RSAUtil.getNetHead and hashed by MD5Util, so
        // the digest matches the payload whatever the key order. If either call throws, the trace
        // is printed, and any value not yet computed stays null and is still passed to
        // getRequestBody.
        try {
            rsaData = RSAUtil.getNetHead(json);
            md5Data = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return HttpUtils.getRequestBody(md5Data, rsaData);
    }

    /**
     * Uses the same scheme as initNet, but the JSON holds only bus_uuid, for the delete call.
     */
    private RequestBody initNetCancel(String busUuId) {
        Map<String, String> map = new HashMap<>();
        map.put("bus_uuid", busUuId);
        String json = HttpApi.gson.toJson(map);
        String rsaData = null;
        String md5Data = null;
        try {
            rsaData = RSAUtil.getNetHead(json);
            md5Data = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return HttpUtils.getRequestBody(md5Data, rsaData);
    }


    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * List callbacks receive an Items page and the server's isLastPage flag. The other callbacks
     * receive the server message or an exception message.
     */
    public interface View extends IPresenter {
        void onLoadResult(Items objects, boolean isLoadMore);

        void onErrorResult(String msg);

        void onLoadMoreResult(Items objects, boolean isLoadMore);


        void onLoadResultVideo(String msg);

        void onLoadResultImage(String msg);

        void onError(String error);

        void onErrorImgAndVideo(String msg);

        void onLoadDel(String msg);
    }
}
