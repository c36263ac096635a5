package cn.com.norronix.tools.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.IAgentWebSettings;

/**
 * AgentWeb settings of the app's web pages; a file the page offers for download is handed to the
 * system, which opens or downloads it.
 */
public class AppAgentWebSettings extends AbsAgentWebSettings {
    private final Activity activity;

    public AppAgentWebSettings(Activity activity) {
        this.activity = activity;
    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        super.toSetting(webView);
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        return this;
    }
}
