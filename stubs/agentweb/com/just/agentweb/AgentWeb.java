// Stand-in for AgentWeb's com.just.agentweb.AgentWeb: a plain android.webkit.WebView added to the
// given parent, with the settings and the chrome/web clients applied; on a main-frame error the
// error layout covers it until tapped (which reloads).
package com.just.agentweb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class AgentWeb {
    private final WebView webView;
    private final FrameLayout frame;
    private final int errorLayout, errorClickId;
    final boolean disallowOtherApps;
    private View errorView;

    private AgentWeb(Builder b) {
        Activity activity = b.activity;
        webView = new WebView(activity);
        frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        b.parent.addView(frame, b.layoutParams);
        errorLayout = b.errorLayout;
        errorClickId = b.errorClickId;
        disallowOtherApps = b.ways == DefaultWebClient.OpenOtherPageWays.DISALLOW;
        (b.settings != null ? b.settings : new AbsAgentWebSettings() {
        }).toSetting(webView);
        MiddlewareWebClientBase client = b.client != null ? b.client : new MiddlewareWebClientBase();
        client.agentWeb = this;
        webView.setWebViewClient(client);
        webView.setWebChromeClient(b.chrome != null ? b.chrome : new MiddlewareWebChromeBase());
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        // Here the WebView is fully set up once createAgentWeb returns, so ready does nothing and
        // createAgentWeb, ready and go all give this same AgentWeb. In the AgentWeb library,
        // createAgentWeb gives a PreAgentWeb, its ready finishes the setup, and its go gives the
        // AgentWeb.
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    void showError() {
        if (errorLayout == 0 || errorView != null) return;
        errorView = LayoutInflater.from(webView.getContext()).inflate(errorLayout, frame, false);
        View click = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
        if (click != null) click.setOnClickListener(v -> {
            frame.removeView(errorView);
            errorView = null;
            webView.reload();
        });
        frame.addView(errorView);
    }

    public class JsAccessEntrace {
        public void callJs(String js) {
            webView.evaluateJavascript(js.startsWith("javascript:") ? js.substring(11) : js, null);
        }

        /** Calls the page's function {@code method()} and hands its result to the callback. */
        public void quickCallJs(String method, ValueCallback<String> callback) {
            webView.evaluateJavascript(method + "()", callback);
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            frame.removeAllViews();
            webView.destroy();
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private IAgentWebSettings settings;
        private MiddlewareWebChromeBase chrome;
        private MiddlewareWebClientBase client;
        private int errorLayout, errorClickId = -1;
        private DefaultWebClient.OpenOtherPageWays ways;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** The page-load progress bar: not drawn by the stand-in. */
        public Builder useDefaultIndicator(int color) {
            return this;
        }

        public Builder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public Builder useMiddlewareWebChrome(MiddlewareWebChromeBase chrome) {
            this.chrome = chrome;
            return this;
        }

        public Builder useMiddlewareWebClient(MiddlewareWebClientBase client) {
            this.client = client;
            return this;
        }

        /** The layout shown on a main-frame error; a tap on clickViewId (-1: anywhere) reloads. */
        public Builder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.ways = ways;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
