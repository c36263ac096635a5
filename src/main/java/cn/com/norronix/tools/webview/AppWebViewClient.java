/*
 * Works as an AgentWeb web-client middleware. It sends URLs that pass
 * ValidateUtils.isValidProjectUrl to ARouter instead of loading them, and runs the caller's
 * Runnable after each finished page.
 */
package cn.com.norronix.tools.webview;

import android.app.Activity;
import android.webkit.WebView;

import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.just.agentweb.MiddlewareWebClientBase;

/**
 * Opens links with the app's scheme as app pages and runs the given callback when a page has
 * finished loading.
 */
public class AppWebViewClient extends MiddlewareWebClientBase {
    private final Activity activity;
    private final Runnable onPageFinished;

    public AppWebViewClient(Activity activity, Runnable onPageFinished) {
        this.activity = activity;
        this.onPageFinished = onPageFinished;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (ValidateUtils.isValidProjectUrl(url)) {
            ARouter.getInstance().build(RouterUtil.getUri(url.trim())).navigation(activity);
            // Returning true stops the WebView from loading the URL itself; RouterUtil.getUri
            // turns the trimmed URL into a route, which is opened with the activity as context.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after super for each finished page; the Runnable given to the constructor must not
        // be null.
        onPageFinished.run();
    }
}
