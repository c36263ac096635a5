// Stand-in for AgentWeb's com.just.agentweb.MiddlewareWebChromeBase: the WebView's chrome
// client.
package com.just.agentweb;

import android.webkit.WebChromeClient;

public class MiddlewareWebChromeBase extends WebChromeClient {
    public MiddlewareWebChromeBase() {
    }
}
