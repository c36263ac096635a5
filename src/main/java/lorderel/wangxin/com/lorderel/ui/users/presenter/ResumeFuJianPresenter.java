/*
 * Lists, deletes and uploads resume attachment records for a user and reports each result to a
 * View. loadAll and loadDel each build a JSON request from string ids through their own helper.
 * loadImg instead sends a multipart form that carries the file. All three responses take the same
 * path: the body is decrypted with HttpUtils.PUBLIC_KEY_STR, parsed as JSON, and checked with
 * ResponseJson.isSuccess. On success the payload under "obj" goes to the view; otherwise the
 * message goes to onErrorResult. Each request is registered with recycleDisposable under its own
 * tag ("loadAll", "loadDel", "loadImg").
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import android.util.Log;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.JobAdditionalBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

import retrofit2.Response;

public class ResumeFuJianPresenter extends AbstractDataBinder<ResumeFuJianPresenter.View> {


    /**
     * onLoadResult receives the full attachment list from loadAll, onLoadResultImage the single
     * record returned by an upload, and onLoadDel the server message after a delete. onErrorResult
     * carries a server-reported failure message, and onError carries the message of a thrown
     * exception.
     */
    public interface View extends IPresenter {
        void onLoadResult(List<JobAdditionalBean> list);
        void onLoadResultImage(JobAdditionalBean list);
        void onLoadDel(String result);
        void onErrorResult(String value);
        void onError(String errorMsg);
    }

    public ResumeFuJianPresenter(View presenter) {
        super(presenter);
    }


    /**
     * Fetches every attachment for the given userid and baseinfoid. Success hands the parsed list
     * to onLoadResult in the order of the server's array.
     */
    public void loadAll(String userid,String baseinfoid) {
        RequestBody requestBody = initNet(userid,baseinfoid);
        recycleDisposable("loadAll", MainHttpApi.users().getResumeOther(requestBody)
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(new Consumer<Response<String>>() {
                    @Override
                    public void accept(Response<String> response) throws Exception {
                        // An exception thrown anywhere in this consumer, such as a missing "obj"
                        // array or bad JSON, is passed by RxJava to the Throwable consumer and
                        // reaches onError.
                        String result = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                        Log.e("http1234",result);
                        JSONObject jsonObject = new JSONObject(result);
                        ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                        if (responseJson.isSuccess()) {
                            JSONArray jsonArray = jsonObject.getJSONArray("obj");
                            // The TypeToken keeps the generic element type at runtime, so Gson
                            // builds JobAdditionalBean elements; a plain List.class would give it
                            // no element type to build.
                            Type listType = new TypeToken<List<JobAdditionalBean>>() {}.getType();
                            List<JobAdditionalBean> list = HttpApi.gson.fromJson(jsonArray.toString(), listType);
                            presenter.onLoadResult(list);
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
     * Deletes the attachment identified by eec117 for the given user and base info. The view only
     * receives the server's message, so it must reload with loadAll to see the updated list.
     */
    public void loadDel(String userid,String baseinfoid,String eec117) {
        RequestBody requestBody = initNetCancel(userid,baseinfoid,eec117);
        recycleDisposable("loadDel", MainHttpApi.users().deleteResumeOther(requestBody)
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(new Consumer<Response<String>>() {
                    @Override
                    public void accept(Response<String> response) throws Exception {
                        String result = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                        JSONObject jsonObject = new JSONObject(result);
                        ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                        if (responseJson.isSuccess()) {
                           presenter.onLoadDel(responseJson.message);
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
     * Uploads one file as a multipart form and reports the record the server returns. The file
     * part is always named with a ".png" suffix and sent as "multipart/form-data", whatever the
     * file's real type.
     */
    public void loadImg(File file,String file_bus_id) {
        // The pattern yields a 14-digit string: year, month, day, hour, minute and second run
        // together. It is used both as file_name and as the upload's file name, so two uploads
        // started in the same second get the same name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String path = format.format(new Date(System.currentTimeMillis()));
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file_bus_id",file_bus_id)
                .addFormDataPart("file_name",path)
                .addFormDataPart("uploadFile",path+".png", RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .build();
        recycleDisposable("loadImg", MainHttpApi.users().uploadImage(body)
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(new Consumer<Response<String>>() {
                    @Override
                    public void accept(Response<String> response) throws Exception {
                        String result = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                        Log.e("httpsccg",result);
                        JSONObject jsonObject = new JSONObject(result);
                        ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                        if (responseJson.isSuccess()) {
                            // Here "obj" must be a single JSON object, unlike loadAll where it is
                            // an array. getJSONObject throws if it is missing, and that exception
                            // ends in onError.
                            JSONObject objObj = jsonObject.getJSONObject("obj");
                            JobAdditionalBean obj = new Gson().fromJson(objObj.toString(), JobAdditionalBean.class);
                            presenter.onLoadResultImage(obj);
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
     * Serializes userid and baseinfoid to JSON and derives the head and body from that one string.
     * If getNetHead throws, neither value is set and both nulls go on to HttpUtils.getRequestBody.
     */
    private RequestBody initNet(String userid,String baseinfoid) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("baseinfoid", baseinfoid);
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
     * Same steps as initNet, with eec117 added to the map so the server knows which attachment to
     * delete.
     */
    private RequestBody initNetCancel(String userid,String baseinfoid,String eec117) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("baseinfoid", baseinfoid);
        map.put("eec117", eec117);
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
}
