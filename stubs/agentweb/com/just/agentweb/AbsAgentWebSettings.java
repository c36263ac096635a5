// Stand-in for AgentWeb's com.just.agentweb.AbsAgentWebSettings: turns on JavaScript, DOM
// storage and zoom-to-fit; a subclass overrides toSetting, calls super, then changes
// getWebSettings().
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings {
    private WebSettings settings;

    public AbsAgentWebSettings() {
    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return settings;
    }
}
