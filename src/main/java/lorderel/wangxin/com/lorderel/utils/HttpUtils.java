/*
 * Sends the app's HTTP requests in two ways: asynchronous OkHttp calls on the shared okHttpClient,
 * and blocking HttpURLConnection calls that return an HttpResponse. The OKHttpContext methods post
 * to the base URL from R.string.url plus a path. On an OkHttp worker thread they decrypt or parse
 * the reply, check syscode through loginIsInvalid, and pass the result or error text to the
 * caller's Handler under the given what codes. The static initializer must run while the app
 * context is available from EpUtils, because it loads the server key into PUBLIC_KEY_STR, which
 * every decryption call here uses.
 */
package lorderel.wangxin.com.lorderel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.EpUtils;
import cn.com.norronix.library.tools.toast.ToastUtils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.MapWorkBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.UserInfo;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;
import lorderel.wangxin.com.lorderel.ui.OldActivity;

public class HttpUtils {

    /**
     * Built once in the static block with 6000 ms connect, read and write timeouts; doPostReq and
     * doPostHttp enqueue every OkHttp call on this one client.
     */
    public static OkHttpClient okHttpClient;
    /**
     * Only the HttpURLConnection paths in post and get use this; the OkHttp client has its own
     * 6000 ms literals, so changing this value does not change them.
     */
    public static int CONNCT_TIMEOUT = 1000 * 6;// 连接超时时间
    public static int READ_TIMEOUT = 1000 * 6;// 读取返回值超时时间
    /**
     * Code that post and get put into HttpResponse when an exception stops the request before a
     * status can be read.
     */
    public static int ERROR = -1;
    /**
     * Charset used to encode request bodies and query pairs and to decode responses in post, get
     * and httpBuildQuery.
     */
    public static String CHARSET_UTF8 = "UTF-8";
    /**
     * Shared instance used by getRequestBody and by cases 1 and 5 of the JSONObject callback; case
     * 4 and doRsa create their own.
     */
    private static Gson gson;
    /**
     * The static block replaces this initial value with the server_public_key string resource, so
     * decryption uses the resource at run time, not this literal.
     */
    public static String PUBLIC_KEY_STR = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGHPzj0dzM4CmUGkXzpXytccN+mFNSlcFPerAM5QLZvqLHAjcGUT9iTeVGAG8RnD21lXXx++lHf5hSXO91RUANqElKaiQm/wRKTGFQvjyt42R7IU7ikpqOuYc+g3a5CEM9XzjuCHjOIiadVUKZo7Rndotc59Wq85XHGmNRMspXxwIDAQAB";

    static {
        //获取OkHttpClient对象
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(6000, TimeUnit.MILLISECONDS)
                .readTimeout(6000, TimeUnit.MILLISECONDS)//设置读取时间
                .writeTimeout(6000, TimeUnit.MILLISECONDS)//设置写的时间
                .build();
        gson = new Gson();
        // EpUtils.getApp() must return the application when HttpUtils is first loaded; if this
        // throws, class initialization fails and every later use of HttpUtils fails with it.
        PUBLIC_KEY_STR = EpUtils.getApp().getString(R.string.server_public_key);
    }

    /**
     * Enqueues a POST with a JSON Content-Type plus appkey and bearer Authorization headers; the
     * response reaches the caller only through the callback.
     */
    public static void doPostReq(String url, RequestBody body, Callback callback) {
        Request request;
        try {
            request = new Request.Builder()
                    .url(url)
                    .header("Content-Type", "application/json")
                    .addHeader("appkey", "YOUR_APP_KEY")
                    .addHeader("Authorization", "bearer " + User.get().token)
                    .post(body)
                    .build();

            // enqueue returns at once; OkHttp later runs the callback on one of its worker
            // threads, not on the caller's thread.
            okHttpClient.newCall(request).enqueue(callback);//请求加入调度。
        } catch (Exception e) {
            e.printStackTrace();
            // Build failures such as an unparsable URL only produce a toast; the callback is never
            // called, so a caller waiting for a Handler message gets none.
            ToastUtils.show(e.getMessage());
        }
    }

    /**
     * Sends the same appkey and Authorization headers as doPostReq but no body or Content-Type; no
     * method is set, so the builder's default GET is sent.
     */
    public static void doPostHttp(String url,Callback callback) {
        Request request;
        try {
            request = new Request.Builder()
                    .url(url)
                    .addHeader("appkey", "YOUR_APP_KEY")
                    .addHeader("Authorization", "bearer " + User.get().token)
                    .build();
            okHttpClient.newCall(request).enqueue(callback);//请求加入调度。
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(e.getMessage());
        }
    }


    /**
     * Puts sign and data into a two-key JSON object, for example {"sign":"s","data":"d"}, and
     * wraps it as an application/json body; it matches getRequestBody except that it logs the JSON
     * and uses a fresh Gson.
     */
    public static RequestBody doRsa(String sing, String data) {
        Gson gson1 = new Gson();//使用GOSN转换;
        Map<String, String> paramas = new HashMap<>();
        paramas.put("sign", sing);
        paramas.put("data", data);
        String jiamiValue = gson1.toJson(paramas);

        Log.e("jiamiValue", jiamiValue);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), jiamiValue);
        //获取RequestBody对象
        return body;
    }


    private static SSLSocketFactory createSSLSocketFactory() {

        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllManager()},
                    new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return sSLSocketFactory;
    }

    private static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    private static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }


    /**
     * Blocking POST: writes postContent as UTF-8 and returns the status code, status message and
     * body text; any exception becomes an HttpResponse carrying ERROR and the exception message.
     */
    public static HttpResponse post(String actionUrl, Map<String, String> headerParams, String postContent) {
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bReader = null;
        StringBuilder respContent = null;
        try {
            URL url = new URL(actionUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Given headers replace the default, so a caller passing a map must include its own
            // Content-Type; only a null map gets the form-urlencoded type.
            if (headerParams != null) {
                for (String key : headerParams.keySet()) {
                    connection.setRequestProperty(key, headerParams.get(key));
                }
            } else {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(CONNCT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // Write request body, then read response
            outputStream = connection.getOutputStream();
            // A null postContent throws here, and the outer catch turns that into an ERROR
            // response.
            outputStream.write(postContent.getBytes(CHARSET_UTF8));
            outputStream.flush();
            respContent = new StringBuilder();
            try {
                // getInputStream throws for error statuses, so the body is read from the error
                // stream instead; if that stream is null, the reader constructor throws and the
                // outer catch returns ERROR.
                inputStreamReader = new InputStreamReader(connection.getInputStream(), HttpUtils.CHARSET_UTF8);
            } catch (IOException e) {
                inputStreamReader = new InputStreamReader(connection.getErrorStream(), HttpUtils.CHARSET_UTF8);
                e.printStackTrace();
            } finally {
                if (inputStreamReader != null) {
                    bReader = new BufferedReader(inputStreamReader);
                    String line;
                    StringBuilder tempResp = new StringBuilder();
                    // readLine drops line breaks, so a body "a\nb" comes back as "ab".
                    while ((line = bReader.readLine()) != null) {
                        tempResp.append(line);
                    }
                    respContent = tempResp;
                }
            }
            // The status code and message come from the connection's response, which has already
            // been read by this point.
            return new HttpResponse(connection.getResponseCode(), connection.getResponseMessage(),
                    respContent.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return new HttpResponse(ERROR, e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            return new HttpResponse(ERROR, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return new HttpResponse(ERROR, e.getMessage());
        } finally {
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (IOException e) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 发送Post请求
     *
     * @param actionUrl
     * @param headerParams
     * @param params
     * @return
     */
    public static HttpResponse postForm(String actionUrl, Map<String, String> headerParams, Map<String, String> params) {
        // Encodes params with httpBuildQuery; with a null header map, post then sends it as
        // application/x-www-form-urlencoded.
        return post(actionUrl, headerParams, httpBuildQuery(params));
    }

    /**
     * 发送Get请求
     *
     * @param actionUrl
     * @param headerParams
     * @param params
     * @return
     */
    public static HttpResponse get(String actionUrl, Map<String, String> headerParams, Map<String, String> params) {
        HttpURLConnection connection = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bReader = null;
        StringBuilder respContent = null;
        try {
            if (params != null && !params.isEmpty()) {
                if (actionUrl.indexOf("?") > -1) {
                    actionUrl += "&" + httpBuildQuery(params);
                } else {
                    actionUrl += "?" + httpBuildQuery(params);
                }
            }
            URL url = new URL(actionUrl);
            connection = (HttpURLConnection) url.openConnection();
            if (headerParams != null) {
                for (String key : headerParams.keySet()) {
                    connection.setRequestProperty(key, headerParams.get(key));
                }
            }
            // No request method is set, so HttpURLConnection sends its default GET; headers are
            // applied only if a map is given, with no default Content-Type.
            connection.setUseCaches(false);
            connection.setConnectTimeout(CONNCT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // Read response
            respContent = new StringBuilder();
            try {
                inputStreamReader = new InputStreamReader(connection.getInputStream(), CHARSET_UTF8);
            } catch (IOException e) {
                // Error statuses make getInputStream throw, so their body is read from the error
                // stream; unlike post, this catch does not print the trace.
                inputStreamReader = new InputStreamReader(connection.getErrorStream(), HttpUtils.CHARSET_UTF8);
            } finally {

                if (inputStreamReader != null) {
                    bReader = new BufferedReader(inputStreamReader);
                    String line;
                    StringBuilder tempResp = new StringBuilder();
                    while ((line = bReader.readLine()) != null) {
                        tempResp.append(line);
                    }
                    respContent = tempResp;
                }
            }
            // Returns the status line and the concatenated body; failures in any step fall to the
            // catches below and yield ERROR with the message.
            return new HttpResponse(connection.getResponseCode(), connection.getResponseMessage(), respContent.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return new HttpResponse(ERROR, e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            return new HttpResponse(ERROR, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return new HttpResponse(ERROR, e.getMessage());
        } finally {
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (IOException e) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 发送Get请求
     *
     * @param actionUrl
     * @param headerParams
     * @return
     */
    public static HttpResponse get(String actionUrl, Map<String, String> headerParams) {
        // Same as the three-argument get with no query parameters.
        return get(actionUrl, headerParams, null);
    }

    /**
     * 发送Get请求
     *
     * @param actionUrl
     * @return
     */
    public static HttpResponse get(String actionUrl) {
        // Sends no custom headers and no query parameters.
        return get(actionUrl, null, null);
    }

    /**
     * 判断是否为https请求
     *
     * @param actionUrl
     * @return
     */
    public static boolean isHttpsRequest(String actionUrl) {
        if (actionUrl.startsWith("https")) {
            return true;
        } else {
            return false;
        }
    }

    private static HostnameVerifier ignoreHostnameVerifier = new HostnameVerifier() {
        public boolean verify(String s, SSLSession sslsession) {
            return true;
        }
    };

    private static void _ignoreSSL() {
        try {
            // Create a trust manager that does not validate certificate chains
            TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] x509certificate, String s) {
                }

                public void checkServerTrusted(X509Certificate[] x509certificate, String s) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return null;
                }
            }};
            // Install the all-trusting trust manager
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());

            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(ignoreHostnameVerifier);
        } catch (KeyManagementException e) {
            Logger.getLogger(HttpUtils.class.getName()).log(Level.SEVERE, null, (Throwable) e);
        } catch (NoSuchAlgorithmException e) {
            Logger.getLogger(HttpUtils.class.getName()).log(Level.SEVERE, null, (Throwable) e);
        }
    }

    /**
     * Builds a URL-encoded key=value query joined by "&", in the map's iteration order; a null or
     * empty map yields "".
     */
    public static String httpBuildQuery(Map<String, String> params) {
        String orignalParams = "";
        if (params == null || params.isEmpty()) {
            return orignalParams;
        }
        for (String key : params.keySet()) {
            String value = params.get(key);
            try {
                // String.valueOf turns a null value into "null", and spaces encode as "+", so
                // {a:null, b:"x y"} could give "a=null&b=x+y".
                orignalParams += URLEncoder.encode(key, CHARSET_UTF8) + "=" + URLEncoder.encode(String.valueOf(value), CHARSET_UTF8);
            } catch (UnsupportedEncodingException e) {
            }
            // The separator is added even if encoding threw, so that pair is reduced to a bare
            // "&".
            orignalParams += "&";
        }
        // Removes the final "&" added after the last pair; the map is known to be non-empty here,
        // so the string has at least one character.
        return orignalParams.substring(0, orignalParams.length() - 1);
    }

    /**
     * 描述:根据传进来返回的json值进行解密.
     *
     * @return
     */
    public static JSONObject getJsonObj(String jiemibianma) {
        JSONObject object = null;
        try {
            // Decrypts with the key loaded in the static block and parses the plain text as a JSON
            // object.
            String message = RSAUtil.decryptByAesAndRsaPublickey(jiemibianma, PUBLIC_KEY_STR);
            object = new JSONObject(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null if decryption or parsing fails, so callers must check before use.
        return object;
    }

    /**
     * 描述:把sign和data封装成发送给服务器的json请求体.
     *
     * @return
     */
    public static RequestBody getRequestBody(String sign, String data) {
        // Same {"sign":..,"data":..} JSON body as doRsa, built with the shared Gson and without
        // logging.
        Map<String, String> params = new HashMap<String, String>();
        params.put("sign", sign);
        params.put("data", data);
        String strEntity = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        return body;
    }

    /**
     * 需要返回Base和EAC的json值
     *
     * @param context       需要页面的上下文相关参数
     * @param urlPath       请求的地址
     * @param sing          json加密sig字段的值
     * @param data          json加密之后的data字段的值
     * @param overSucessWhat 请求成功后的what值
     * @param overFailWhat  请求失败后的what值
     * @param handler       消息发送回哪个handler
     * @param falge         是否保存参数   
     */

    public static void OKHttpContextMsg(final android.content.Context context, String urlPath, String sing, String
            data, final int overSucessWhat, final int overFailWhat, final Handler handler, final boolean falge) {
        // The reply is expected to be encrypted; after decryption it must contain syscode, success
        // and message, or a JSONException sends the failure path.
        RequestBody body = doRsa(sing, data);
        // Full URL is the base URL resource followed by urlPath with no separator added, so one of
        // them must supply the slash.
        doPostReq(context.getString(R.string.url) + urlPath, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures send the server_conn_failure text under overFailWhat instead of
                // the exception text.
                Message msg = new Message();
                msg.what = overFailWhat;
                msg.obj = context.getString(R.string.server_conn_failure);
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取响应的字符串
                try {
                    // The body can be read only once, so it is kept in a local and never read
                    // again.
                    String ss = response.body().string();
                    String message = RSAUtil.decryptByAesAndRsaPublickey(ss, HttpUtils.PUBLIC_KEY_STR);
                    JSONObject object = new JSONObject(message);
                    String errorCode = object.getString("syscode");
                    // context is cast to Activity; if it is not one, the ClassCastException is
                    // caught below and reported as a failure. When the login check fires, the
                    // Handler receives no message.
                    if (loginIsInvalid((Activity) context, errorCode)) return;
                    boolean isT = object.getBoolean("success");
                    String ms = object.getString("message");
                    if (isT) {
                        // When falge is set, a successful reply's obj (or "" if absent) is saved
                        // as the user's baseinfoid before the success message is sent.
                        if (falge) {
                            String baseinfoid = object.optString("obj");
                            User.get().setBaseinfoid(baseinfoid).save();
                        }
                        sendHandle(ms, handler, overSucessWhat);
                    } else {
                        sendHandle(ms, handler, overFailWhat);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from decryption, parsing or the casts is sent under
                    // overFailWhat with its message, which may be null.
                    sendHandle(e.getMessage(), handler, overFailWhat);
                }
            }
        });
    }

    /**
     * 暂定：第一个参数，context需要页面的上下文相关参数  第二个参数, urlPath 请求的地址   第三个参数 sign json加密sig字段的值
     * 第四个参数，data json加密之后的data字段的值  第五个参数 overSucessWhat 请求成功后的what值  第六个参数, int
     * overFailWhat请求失败后的what值 第八个参数 flag，表示返回json对象的key 需要的返回类型 参数是宿主对象的成员变量
     */

    public static void OKHttpContextJSONObject(final android.content.Context context, String urlPath, String sing, String
            data, final int overSucessWhat, final int overFailWhat, final Handler handler, final int flag) {
        // Same request and checks as OKHttpContextMsg, but on success flag chooses what part of
        // the decrypted reply reaches the Handler.
        final RequestBody body = doRsa(sing, data);
        doPostReq(context.getString(R.string.url) + urlPath, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = overFailWhat;
                msg.obj = context.getString(R.string.server_conn_failure);
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取响应的字符串
                try {
                    // Read once here; the body cannot be consumed a second time.
                    String string = response.body().string();
                    String message = RSAUtil.decryptByAesAndRsaPublickey(string, HttpUtils.PUBLIC_KEY_STR);
                    JSONObject object = new JSONObject(message);
                    String errorCode = object.getString("syscode");
                    if (loginIsInvalid((Activity) context, errorCode)) return;
                    boolean isT = object.getBoolean("success");
                    String ms = object.getString("message");
                    if (isT) {
                        JSONObject jb;
                        // A flag outside 0 to 5 matches no case, so a successful reply sends no
                        // message at all.
                        switch (flag) {
                            case 0://需要获取String类型的值
                                // Case 0 sends obj as a JSONObject; getJSONObject throws if obj is
                                // missing or not an object, which leads to the failure message.
                                jb = object.getJSONObject("obj");
                                sendHandle(jb, handler, overSucessWhat);
                                break;
                            case 1://获取返回的实体类对象
                                jb = object.getJSONObject("obj");
                                // obj must hold both ce01 and ce02; eec001 from ce02 is written to
                                // the EPApi store before ce01 is sent as a UserInfo.
                                JSONObject ce01 = jb.getJSONObject("ce01");
                                JSONObject ce02 = jb.getJSONObject("ce02");
                                EPApi.getStore().set(true, "eec001", ce02.getString("eec001"));
                                sendHandle(gson.fromJson(ce01.toString(), UserInfo.class), handler, overSucessWhat);
                                break;
                            case 2://获取返回的实体类的数组
                                jb = object.getJSONObject("obj");
                                // Sends the list array inside obj, not obj itself.
                                sendHandle(jb.getJSONArray("list"), handler, overSucessWhat);
                                break;
                            case 3://获取返回JsonArray对象
                                // Here obj itself must be a JSON array.
                                sendHandle(object.getJSONArray("obj"), handler, overSucessWhat);
                                break;
                            case 4: //查询地图 发送消息
                                // Maps the whole reply, not just obj, onto MapWorkBean, so the
                                // bean sees success, message and syscode too.
                                MapWorkBean bean = new Gson().fromJson(object.toString(), MapWorkBean.class);
                                sendHandle(bean, handler, overSucessWhat);
                                break;
                            case 5: //注册保存用户信息
                                jb = object.getJSONObject("obj");
                                Log.e("https11111", object.toString());
                                User user = gson.fromJson(jb.toString(), User.class);
                                // Saves the User built from obj, then sends an empty string; the
                                // Handler learns of success only through the what code.
                                user.save();
                                sendHandle("", handler, overSucessWhat);
                                break;
                        }
                    } else {
                        // A reply with success false passes the server's message text under
                        // overFailWhat.
                        sendHandle(ms, handler, overFailWhat);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendHandle(e.getMessage(), handler, overFailWhat);
                }
            }
        });
    }

    public static void OKHttpContextJSON(final android.content.Context context, String urlPath, final int overSucessWhat, final int
            overFailWhat, final Handler handler, final int flag) {
        // Sends via doPostHttp with no body, and the reply is parsed as plain JSON without
        // decryption.
        doPostHttp(context.getString(R.string.url) + urlPath, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = overFailWhat;
                msg.obj = context.getString(R.string.server_conn_failure);
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取响应的字符串
                try {
                    String respStr = response.body().string();
                    Log.e("respStr", respStr);
                    // The reply must have syscode, success and message, and on success obj must be
                    // a JSON array.
                    JSONObject object = new JSONObject(respStr);
                    String errorCode = object.getString("syscode");
                    if (loginIsInvalid((Activity) context, errorCode)) return;
                    boolean isT = object.getBoolean("success");
                    String ms = object.getString("message");
                    if (isT) {
                        sendHandle(object.getJSONArray("obj"), handler, overSucessWhat);
                    } else {
                        sendHandle(ms, handler, overFailWhat);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendHandle(e.getMessage(), handler, overFailWhat);
                }
            }
        });
    }

    /**
     * 判断是否登录是否过期
     * @param activity
     * @param errorCode
     * @return
     */
    public static boolean loginIsInvalid(Activity activity,String errorCode){
        // Only the exact string "40004" counts as an expired login; null or any other code returns
        // false and leaves the caller to continue.
        if ("40004".equals(errorCode)) {
            ((OldActivity)activity).showProgress(true);
            Intent intent = new Intent(activity, LoginActivity.class);
            ToastUtils.show(activity.getString(R.string.login_again));
            // FLAG_ACTIVITY_NEW_TASK lets the login screen start in a new task; the extra
            // isNotLoginOrIsOutLogin=1 tells LoginActivity how it was opened.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isNotLoginOrIsOutLogin",1);
            activity.startActivity(intent);
            // Finishes the activities tracked by ActivitiesManager after LoginActivity has been
            // started.
            ActivitiesManager.getInstance().finishAllActivity();
            // True tells the callbacks to return at once without sending any Handler message.
            return true;
        }
        return false;
    }


    /**
     * 功能:向主线程发送消息
     *
     * @param ms
     */

    private static void sendHandle(Object ms, Handler handler, int oversucessWhat) {
        // Message.obtain reuses a pooled Message; the Handler processes it on its own thread,
        // which is how results leave the OkHttp worker thread.
        Message msg = Message.obtain();
        msg.what = oversucessWhat;
        msg.obj = ms;
        handler.sendMessage(msg);
    }

}
