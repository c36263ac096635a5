// Stand-in for the e-social-security-card SDK's hc.mhis.paic.com.essclibrary.EsscSDK: startSdk
// opens the card service's page (its address with the sign string) in the SDK's own screen,
// EsscPageActivity, and hands each action the user takes there to the callback as its JSON;
// closeSDK closes that screen.
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import essclib.pingan.ai.request.biap.Biap;

public class EsscSDK {
    public interface Callback {
        void onResult(String data);
    }

    private static final EsscSDK INSTANCE = new EsscSDK();
    Callback callback;
    Activity page;

    public static void init(Application app, String baseUrl) {
        Biap.getInstance().baseUrl = baseUrl;
    }

    public static EsscSDK getInstance() {
        return INSTANCE;
    }

    public void setTitleColor(String color) {
    }

    public void startSdk(Activity activity, String url, Callback callback) {
        this.callback = callback;
        activity.startActivity(new Intent(activity, EsscPageActivity.class).putExtra("url", url));
    }

    public void closeSDK() {
        if (page != null) {
            page.finish();
        }
    }
}
