/*
 * Hosts the web page of EpWebActivity in an AgentWeb view placed inside the bound webLl container,
 * and passes the host's pause, resume and destroy on to it. webLl must be bound before
 * initAgentWeb is called. The lifecycle methods do nothing until initAgentWeb has created
 * mAgentWeb.
 */
package cn.com.norronix.dfjy.presenter.view;

import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.norronix.dfjy.ui.activity.EpWebActivity;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.tools.util.UrlTools;
import cn.com.norronix.tools.webview.AppAgentWebSettings;
import cn.com.norronix.tools.webview.AppWebChromeClient;
import cn.com.norronix.tools.webview.AppWebViewClient;

import com.baochuang.dafeng.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

public class EpWebViewDelegate extends AbstractViewDelegate<EpWebActivity> {

    AgentWeb mAgentWeb;

    @BindView(R.id.webLl)
    LinearLayout webLl;

    public EpWebViewDelegate(EpWebActivity epWebActivity) {
        super(epWebActivity);
    }


    /**
     * Builds the web view at full size inside webLl (-1 is MATCH_PARENT). It has an
     * accent-coloured progress indicator, a no-network error layout and opening other pages
     * disallowed, and then it loads url. The chrome client gets the presenter's toolbar. The web
     * client's callback reads mAgentWeb only when it runs, and at that point it calls JS from
     * UrlTools that removes the head_title element.
     */
    public void initAgentWeb(String url) {
        LogUtils.i(url);
        mAgentWeb = AgentWeb.with(presenter.context())
                .setAgentWebParent(webLl, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(ContextCompat.getColor(presenter.context(), cn.com.norronix.api.R.color.colorAccent))
                .setAgentWebWebSettings(new AppAgentWebSettings(presenter.context()))
                .useMiddlewareWebChrome(new AppWebChromeClient(presenter.toolbar))
                .useMiddlewareWebClient(new AppWebViewClient(presenter.context(), () -> mAgentWeb.getJsAccessEntrace().callJs(UrlTools.getRemoveElementJs("head_title"))))
                .setMainFrameErrorView(R.layout.multi_status_view_no_network,-1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .createAgentWeb()
                .ready()
                .go(url);
    }

    /**
     * Returns null until initAgentWeb has run.
     */
    public AgentWeb getAgentWeb() {
        return mAgentWeb;
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.act_web;
    }


}
