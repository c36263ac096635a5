// Stand-in for the e-social-security-card SDK's own screen (see EsscSDK): the card service's page
// in a WebView, with the actions that page offers as buttons, each tagged with the actionType it
// hands back. The main page claims the card ("001", with the signNo the service gives it) or
// unbinds it ("003"); the password, face and SMS checks answer "009", "010" and "011" once
// passed. Leaving the screen closes the SDK ("111").
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import essclib.pingan.ai.request.biap.Biap;

import java.util.UUID;

public class EsscPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EsscSDK.getInstance().page = this;
        String url = getIntent().getStringExtra("url");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(url);
        layout.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Biap biap = Biap.getInstance();
        if (url.startsWith(biap.getMainUrl())) {
            action(layout, "申领电子社保卡", "001");
            action(layout, "解除关联", "003");
        } else if (url.startsWith(biap.getPwdValidate())) {
            action(layout, "密码验证", "009");
        } else if (url.startsWith(biap.getFaceValidate())) {
            action(layout, "人脸验证", "010");
        } else if (url.startsWith(biap.getSmsValidate())) {
            action(layout, "短信验证", "011");
        }
        setContentView(layout);
    }

    private void action(LinearLayout layout, String text, String actionType) {
        Button button = new Button(this);
        button.setText(text);
        button.setTag(actionType);
        // A claimed card gets its number from the card service.
        button.setOnClickListener(v -> EsscSDK.getInstance().callback.onResult("{\"actionType\":\"" + actionType + "\""
                + ("001".equals(actionType) ? ",\"signNo\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"" : "") + "}"));
        layout.addView(button);
    }

    @Override
    public void onBackPressed() {
        EsscSDK.getInstance().callback.onResult("{\"actionType\":\"111\"}");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (EsscSDK.getInstance().page == this) {
            EsscSDK.getInstance().page = null;
        }
        super.onDestroy();
    }
}
