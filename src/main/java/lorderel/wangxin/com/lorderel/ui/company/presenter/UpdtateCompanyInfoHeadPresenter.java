/*
 * Uploads a company image file, either as the logo or under the companyBusinessLicense name, and
 * reports the outcome to the View. Both methods build a multipart form, not the signed JSON body
 * the other presenters use, but the reply is still decrypted and checked through ResponseJson. On
 * success the server message goes to onLoadResultImage. On a refusal the success flag and message
 * go to onLoadResult. Thrown errors go to onError.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

import retrofit2.Response;

public class UpdtateCompanyInfoHeadPresenter   extends AbstractDataBinder<UpdtateCompanyInfoHeadPresenter.View> {
    public UpdtateCompanyInfoHeadPresenter(View presenter) {
        super(presenter);
    }

    public void load(final File file,String  file_bus_id) {
        // file_bus_id and the fixed file_name companylogo travel as plain form fields. The file is
        // sent as part uploadFile, named uploadImage.png, with the generic multipart/form-data
        // type whatever its real format. OkHttp reads the file when it writes the body, so the
        // file has to exist until the request runs.
        MultipartBody requestBody =new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file_bus_id", file_bus_id)
                .addFormDataPart("file_name", "companylogo")
                .addFormDataPart("uploadFile", "uploadImage.png",
                        RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .build();

        recycleDisposable("load", MainHttpApi.company().uploadComInfoLogo(requestBody)
                .compose(new CommonTransformer<Response<String>>(this.presenter, true))
                .subscribe(certificateBaseBeanResponse -> {

                        String temp =  certificateBaseBeanResponse.body();
                        String jsonData = RSAUtil.decryptByAesAndRsaPublickey(temp, HttpUtils.PUBLIC_KEY_STR);
                        JSONObject jsonResult = new JSONObject(jsonData);
                        ResponseJson person = new Gson().fromJson(jsonResult.toString(), ResponseJson.class);
                        // The View receives the message field of a successful reply, not an obj
                        // payload.
                        if (person.isSuccess()){
                            this.presenter.onLoadResultImage(person.message);
                        }else {
                            // person.success is turned into a string, so this callback receives
                            // the flag as text next to the message.
                            this.presenter.onLoadResult(person.success+"", person.message);
                        }
                } , throwable -> this.presenter.onError(throwable.getMessage())));

    }


    /**
     * Same flow as load, with file_name companyBusinessLicense, part file name
     * companyBusinessLicense.png and the uploadComImage endpoint.
     */
    public void loadYXZZ(final File file,String file_bus_id) {
        MultipartBody requestBody =new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file_bus_id", file_bus_id)
                .addFormDataPart("file_name", "companyBusinessLicense")
                .addFormDataPart("uploadFile", "companyBusinessLicense.png",
                        RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .build();

        recycleDisposable("load", MainHttpApi.company().uploadComImage(requestBody)
                .compose(new CommonTransformer<Response<String>>(this.presenter, true))
                .subscribe(certificateBaseBeanResponse -> {

                        String temp =  certificateBaseBeanResponse.body();
                        String jsonData = RSAUtil.decryptByAesAndRsaPublickey(temp, HttpUtils.PUBLIC_KEY_STR);
                        JSONObject jsonResult = new JSONObject(jsonData);
                        ResponseJson person = new Gson().fromJson(jsonResult.toString(), ResponseJson.class);
                        if (person.isSuccess()){


                            this.presenter.onLoadResultImage(person.message);
                        }else {
                            this.presenter.onLoadResult(person.success+"", person.message);
                        }
                } , throwable -> this.presenter.onError(throwable.getMessage())));

    }

    /**
     * onLoadResultImage is called only on success, onLoadResult only on a server refusal, and
     * onError for thrown failures.
     */
    public interface View extends IPresenter{

        void onLoadResult(String flag, String message);
        void onLoadResultImage(String ImageUrls);

        void onError(String errorMsg);
    }
}
