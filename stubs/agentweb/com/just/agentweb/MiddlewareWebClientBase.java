// Stand-in for AgentWeb's com.just.agentweb.MiddlewareWebClientBase: the WebView's client. A
// subclass that overrides these methods calls super so that a main-frame error shows AgentWeb's
// error view and, with OpenOtherPageWays.DISALLOW, links to other apps are not followed.
package com.just.agentweb;

import android.annotation.TargetApi;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MiddlewareWebClientBase extends WebViewClient {
    AgentWeb agentWeb;

    public MiddlewareWebClientBase() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        return agentWeb != null && agentWeb.disallowOtherApps
                && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }

    @TargetApi(24)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (agentWeb != null) agentWeb.showError();
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && agentWeb != null) agentWeb.showError();
    }
}
