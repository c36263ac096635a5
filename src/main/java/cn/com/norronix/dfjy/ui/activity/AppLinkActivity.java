package cn.com.norronix.dfjy.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Takes an app link (ep-dfjy://dfjy.app/...) that Android hands over, e.g. one a scanned code
 * opens, to its route, as a link tapped inside the app goes; it shows nothing itself.
 */
public class AppLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().build(getIntent().getData()).navigation(getApplicationContext());
        finish();
    }
}
