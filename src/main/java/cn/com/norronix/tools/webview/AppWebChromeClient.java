/*
 * Works as an AgentWeb chrome-client middleware: it keeps the base handling of each received title
 * through super, then copies that title to the given toolbar.
 */
package cn.com.norronix.tools.webview;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebChromeBase;

/**
 * Shows the page's title in the toolbar.
 */
public class AppWebChromeClient extends MiddlewareWebChromeBase {
    private final Toolbar toolbar;

    public AppWebChromeClient(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        toolbar.setTitle(title);
    }
}
