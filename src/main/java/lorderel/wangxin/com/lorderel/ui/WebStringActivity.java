/*
 * Loads the page named by the "url" intent extra in a WebView, shows its progress in a bar and
 * puts the page title in the app bar. The back key goes through the WebView history first. The
 * right title text, shown once history exists, closes the screen outright. onDestroy tears the
 * WebView down before the activity goes.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.com.norronix.library.tools.toast.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;

@ContentView(R.layout.activity_web)
public class WebStringActivity extends OldActivity {
    @ViewInject(R.id.pb_loading)
    private ProgressBar pbLoading;
    @ViewInject(R.id.wv_web)
    private WebView mWebview;

    WebSettings mWebSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        String url = getIntent().getStringExtra("url");
        // A missing url ends the screen before any WebView setup, so the settings and clients
        // below are applied only when there is a page to load.
        if (url == null) {
            ToastUtils.show("url错误");
            onBackPressed();
            return;
        }

        mWebSettings = mWebview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Android 5.0 and later, mixed content is blocked by default; this setting lets an
            // HTTPS page load HTTP resources.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);  //注意安卓5.0以上的权限
        }
        mWebview.loadUrl(url);
        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleCentertv.setText(""+title);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. At 100 the bar hides and, if there is page history,
                // the right title text appears; below 100 the bar is shown and updated.
                pbLoading.setMax(100);
                if (newProgress == 100) {
                    pbLoading.setVisibility(View.GONE);
                    if (mWebview.canGoBack()) titleRighttv.setVisibility(View.VISIBLE);
                } else {
                    if (!pbLoading.isShown()) pbLoading.setVisibility(View.VISIBLE);
                    pbLoading.setProgress(newProgress);
                }
            }
        });
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
            }
            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
    }

    private void initTitle() {
        hideImageViewActionBar();
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleRighttv.setVisibility(View.GONE);
        titleLefttv.setText("返回");
        titleRighttv.setOnClickListener(v -> finish());
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key press with history left is consumed; otherwise the default handling runs
        // and the activity closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }
    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            // Teardown order: blank the page and clear history, detach the WebView from its
            // parent, then destroy it and drop the reference. destroy() is meant for a WebView
            // already out of the view tree.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();

    }
}
