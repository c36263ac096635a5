// Stand-in for the e-social-security-card SDK's hc.mhis.paic.com.essclibrary.EsscSDK: no SDK
// pages are shown; startSdk answers as if the user closed the SDK without acting.
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import essclib.pingan.ai.request.biap.Biap;

public class EsscSDK {
    public interface Callback {
        void onResult(String data);
    }

    private static final EsscSDK INSTANCE = new EsscSDK();

    public static void init(Application app, String baseUrl) {
        Biap.getInstance().baseUrl = baseUrl;
    }

    public static EsscSDK getInstance() {
        return INSTANCE;
    }

    public void setTitleColor(String color) {
    }

    /** Answers on the main thread with actionType "111" (closed by the user). */
    public void startSdk(Activity activity, String url, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult("{\"actionType\":\"111\"}"));
    }

    public void closeSDK() {
    }
}
