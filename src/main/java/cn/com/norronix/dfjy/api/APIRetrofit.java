/*
 * Builds one Retrofit client lazily and sends each call through intercept. intercept adds the
 * appkey and bearer headers, replaces the body of marked form posts with a signed, encrypted one,
 * and decrypts successful replies before the Gson converter reads them. The call adapter
 * subscribes calls on RxJava's io scheduler.
 */
package cn.com.norronix.dfjy.api;

import cn.com.norronix.library.tools.EpUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the shell's APIs, rooted at the server address R.string.url. Requests carry
 * the user's token; form requests marked encryptData:1 are sent as the signed, encrypted JSON the
 * server expects, and every reply is decrypted before Gson reads it.
 */
class APIRetrofit {
    /**
     * Created on the first getRetrofit call and guarded by that synchronized method's class lock.
     */
    private static Retrofit retrofit;

    static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // The trailing slash is appended because Retrofit rejects a base URL that does not end
            // in '/'.
            String url = EpUtils.getApp().getString(R.string.url) + "/";
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(APIRetrofit::intercept).build();
            retrofit = new Retrofit.Builder().baseUrl(url).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build();
        }
        return retrofit;
    }

    private static Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // encryptData is only a flag for this interceptor, so it is stripped from the outgoing
        // copy; the original request keeps it for the check below. The token is read on every
        // request, so a new login applies to the next call.
        Request.Builder builder = request.newBuilder().removeHeader("encryptData")
                .header("appkey", EpUtils.getApp().getString(R.string.appkey))
                .header("Authorization", "bearer " + User.get().token);
        try {
            // Only FormBody bodies are rewritten. A marked request with any other body goes out
            // with just the header changes.
            if ("1".equals(request.header("encryptData")) && request.body() instanceof FormBody) {
                FormBody form = (FormBody) request.body();
                // LinkedHashMap keeps the form's field order in the JSON, and a repeated field
                // name keeps only its last value.
                Map<String, String> fields = new LinkedHashMap<>();
                for (int i = 0; i < form.size(); i++) {
                    fields.put(form.name(i), form.value(i));
                }
                String json = HttpApi.gson.toJson(fields);
                // Sets the method to POST with the body doRsa builds from the MD5 of the JSON and
                // RSAUtil's head for the same JSON.
                builder.post(HttpUtils.doRsa(MD5Util.MD5Encode(json), RSAUtil.getNetHead(json)));
            }
            Response response = chain.proceed(builder.build());
            // Error statuses come back unchanged, so the caller sees the raw error body, not a
            // decrypted one.
            if (!response.isSuccessful()) {
                return response;
            }
            // string() consumes the body, so the response has to be rebuilt with the decrypted
            // JSON.
            String body = RSAUtil.decryptByAesAndRsaPublickey(response.body().string(), HttpUtils.PUBLIC_KEY_STR);
            return response.newBuilder().body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
