/*
 * Shows a web page in an AgentWeb view held by EpWebViewDelegate, reached through the
 * "/public/web" route. initData injects the url extra, puts the user's web token into it and loads
 * it. A back press goes first to the page's goWebBack script, then to WebView history, and then
 * closes the activity. The pause, resume and destroy callbacks are passed on to the delegate.
 */
package cn.com.norronix.dfjy.ui.activity;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import cn.com.norronix.dfjy.presenter.view.EpWebViewDelegate;
import cn.com.norronix.library.ToolbarActivity;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import lorderel.wangxin.com.lorderel.bean.User;

@Route(path = "/public/web")
public class EpWebActivity extends ToolbarActivity<EpWebViewDelegate, AbstractDataBinder> {

    public final static String WEB_URL = "url";
    @Autowired(name = WEB_URL, required = true)
    String url;
    boolean noHistory;

    @Override
    protected Class<EpWebViewDelegate> getViewDelegateClass() {
        return EpWebViewDelegate.class;
    }

    @Override
    public void initData() {
        super.initData();
        // Injection must run before url is read; without it url stays null and initAgentWeb
        // receives null.
        ARouter.getInstance().inject(this);
        getViewDelegate().initAgentWeb(transformUrl(url));
    }

    private String transformUrl(String url) {
        if (url == null) {
            return null;
        }
        // Every "%s" is replaced, so "a/b?t=%s" with webToken 42 becomes "a/b?t=42"; a null token
        // becomes the text "null" through String.valueOf.
        return url.replace("%s", String.valueOf(User.get().webToken));
    }

    @Override
    public void onBackPressed() {
        // 先交给网页处理返回，网页未处理时再回退WebView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getViewDelegate().getAgentWeb().getJsAccessEntrace().quickCallJs("goWebBack", (ValueCallback<String>) s -> {
                // An empty, "null" or "false" script result means the page did not handle back, so
                // WebView history is tried next; any other result keeps the activity open.
                if (TextUtils.isEmpty(s) || "null".equals(s.trim()) || "false".equals(s.trim())) {
                    canWebBack();
                }
            });
        } else {
            canWebBack();
        }
    }

    void canWebBack() {
        // WebView 无法回退或不保留历史时关闭页面
        if (!getViewDelegate().getAgentWeb().back() || noHistory) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        getViewDelegate().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        getViewDelegate().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        getViewDelegate().onDestroy();
        super.onDestroy();
    }
}
