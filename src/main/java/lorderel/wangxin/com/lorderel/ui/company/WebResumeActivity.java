/*
 * Shows a candidate's resume page in a WebView and offers actions under it that depend on the
 * "type" extra. For type "1" or "2" the item is read as a ReceivedResumeBean.ListBean, otherwise
 * as a CompanySearchResumeBean.ListBean, and the page address is built from the "url" extra plus
 * the user id, baseinfoid and the item's eec001. The collect icon calls the collection presenter,
 * whose success callbacks set isFlag and the icon. tv_call either dials a number or opens
 * FeedBackActivity with request code 50, and tv_feedback calls the feedback presenter, whose
 * result puts the buttons back. The back key steps back through the WebView's history first.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.library.tools.toast.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.CompanySearchResumeBean;
import lorderel.wangxin.com.lorderel.bean.company.ReceivedResumeBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CollectionAndNotCollectionPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.FeedBackChangePresenter;

@ContentView(R.layout.activity_resume_web)
public class WebResumeActivity extends OldActivity implements CollectionAndNotCollectionPresenter.View, FeedBackChangePresenter.View {
    @ViewInject(R.id.wv_ad)
    WebView mWebview;
    @ViewInject(R.id.pb_loading)
    ProgressBar pbLoading;
    @ViewInject(R.id.job_iv_collcetion)
    ImageView job_iv_collcetion;
    @ViewInject(R.id.tv_call)
    TextView tv_call;
    @ViewInject(R.id.tv_interview)
    TextView tv_interview;
    @ViewInject(R.id.tv_feedback)
    TextView tv_feedback;
    WebSettings mWebSettings;
    /**
     * userId and baseinfoid come from User, ecd001 from EPApi's store, and url is the built page
     * address; all are set in initView before any click can happen.
     */
    private String baseinfoid, userId, ecd001, url;
    /**
     * True when the resume counts as collected (ecd026 "1"). It picks which presenter call the
     * collect icon makes and changes when a collect or uncollect request succeeds.
     */
    private boolean isFlag = true;
    private CollectionAndNotCollectionPresenter collection = null;
    /**
     * Only one of these two beans is filled, chosen by type: listBean for "1" and "2",
     * postInfoBean otherwise. onClick branches on type the same way to pick the bean it reads.
     */
    private CompanySearchResumeBean.ListBean postInfoBean;
    private ReceivedResumeBean.ListBean listBean;
    private String type, ecd026;
    /**
     * A new presenter is created on each tv_feedback click.
     */
    private FeedBackChangePresenter feedBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initView();
    }

    /**
     * Extras are read and the url is built first, and only then is the page loaded. The
     * "postInfoBean" extra must be present, because its fields are read without a null check.
     */
    private void initView() {
        userId = User.get().getUserid();
        ecd001 = EPApi.getStore().get(String.class, "ecd001");
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        baseinfoid = User.get().getBaseinfoid();
        collection = new CollectionAndNotCollectionPresenter(this);
        // Type "1" turns tv_call into a grey "不合适" button, which onClick routes to
        // FeedBackActivity instead of the dialer.
        if ("1".equals(type)) {
            tv_call.setText("不合适");
            tv_call.setVisibility(View.VISIBLE);
            tv_call.setTextColor(ContextCompat.getColor(this, R.color.hui));
            tv_call.setBackgroundColor(ContextCompat.getColor(this, R.color.qian_while));
            listBean = (ReceivedResumeBean.ListBean) intent.getSerializableExtra("postInfoBean");
            ecd026 = listBean.ecd026;
            // When eec310flag is "2", only the feedback button stays visible. onActivityResult
            // applies the same layout after FeedBackActivity returns, and onLoadResult reverses
            // it.
            if ("2".equals(listBean.eec310flag)) {
                tv_feedback.setVisibility(View.VISIBLE);
                tv_interview.setVisibility(View.GONE);
                tv_call.setVisibility(View.GONE);
            }
            // With a "url" extra of X, userId u1, baseinfoid b1 and eec001 e1, this gives
            // "X?userid=u1&baseinfoid=b1&eec001=e1". If the extra is missing, the string starts
            // with "null" and fails the http check below.
            url = intent.getStringExtra("url") + "?userid=" + userId + "&baseinfoid=" + baseinfoid + "&eec001=" + listBean.eec001;
        } else {
            if ("2".equals(type)) {
                listBean = (ReceivedResumeBean.ListBean) intent.getSerializableExtra("postInfoBean");
                // Type "2" forces ecd026 to "1", so the icon starts in the collected state.
                ecd026 = "1";
                url = intent.getStringExtra("url") + "?userid=" + userId + "&baseinfoid=" + baseinfoid + "&eec001=" + listBean.eec001;
            } else {
                postInfoBean = (CompanySearchResumeBean.ListBean) intent.getSerializableExtra("postInfoBean");
                ecd026 = postInfoBean.ecd026;
                url = intent.getStringExtra("url") + "?userid=" + userId + "&baseinfoid=" + baseinfoid + "&eec001=" + postInfoBean.eec001;
            }
        }
        // Only the exact string "1" counts as collected. A null or any other value starts the icon
        // uncollected.
        if ("1".equals(ecd026)) {
            isFlag = true;
            job_iv_collcetion.setBackgroundResource(R.drawable.company_collcetion);
        } else {
            isFlag = false;
            job_iv_collcetion.setBackgroundResource(R.drawable.company_collcetion1);
        }
        Log.e("http123", url);
        // Only addresses beginning with "http" (including https) are loaded. Anything else shows
        // an error toast and leaves the screen.
        if (url != null && url.startsWith("http")) {
            mWebSettings = mWebview.getSettings();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Mixed content lets http resources load inside an https page. setMixedContentMode
                // exists only from API 21, hence the version check.
                mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            mWebview.loadUrl(url);
            mWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);// 跳转的链接仍在当前WebView中加载
                    return true;
                }
            });
            mWebview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Below 100 the bar is shown and advanced. At 100 it is hidden, and the
                    // inherited titleRighttv appears if the finished page has history to go back
                    // to.
                    pbLoading.setMax(100);
                    if (newProgress == 100) {
                        pbLoading.setVisibility(View.GONE);//加载完网页进度条消失
                        if (mWebview.canGoBack()) {
                            titleRighttv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!pbLoading.isShown()) {
                            pbLoading.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                        }
                        pbLoading.setProgress(newProgress);//设置进度值
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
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
        } else {
            ToastUtils.show("url错误");
            this.onBackPressed();
        }
    }

    // 点击返回上一页面而不是退出浏览器
    //重写onKeyDown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key pops WebView history while there is any; with no history it falls through
        // to the normal back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            /// 处理webview页面回退
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is given a blank page, its history is cleared, it is detached from its
        // parent and then destroyed. The field is then nulled, so this block runs only once.
        if (mWebview != null) {
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

    @Event(value = {R.id.iv_back, R.id.tv_call, R.id.job_iv_collcetion, R.id.tv_interview, R.id.tv_feedback}, type = View.OnClickListener.class)
    private void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.job_iv_collcetion:
                // When collected, the icon sends loadShow; otherwise it sends load. Both pass
                // eec001, ecd001, eec002 and userId, taken from whichever bean the type selects.
                if (isFlag) {
                    if ("1".equals(type) || "2".equals(type)) {
                        collection.loadShow(listBean.eec001, ecd001, listBean.eec002, userId);
                    } else {
                        collection.loadShow(postInfoBean.eec001, ecd001, postInfoBean.eec002, userId);
                    }
                } else {
                    if ("1".equals(type) || "2".equals(type)) {
                        collection.load(listBean.eec001, ecd001, listBean.eec002, userId);
                    } else {
                        collection.load(postInfoBean.eec001, ecd001, postInfoBean.eec002, userId);
                    }
                }
                // The flag and the icon change only in onLoadCollection or onLoadNotCollection.
                break;
            case R.id.tv_call:
                // Type "0" dials postInfoBean's aae005 and type "2" dials listBean's aae005. Any
                // other type, including "1", opens FeedBackActivity with eec033 under request code
                // 50.
                if ("0".equals(type)) {
                    call(postInfoBean.aae005);
                } else if ("2".equals(type)) {
                    call(listBean.aae005);
                } else {
                    intent.setClass(this, FeedBackActivity.class);
                    intent.putExtra("eec033", listBean.eec033);
                    startActivityForResult(intent, 50);
                }
                break;
            case R.id.tv_feedback:
                feedBack = new FeedBackChangePresenter(this);
                feedBack.loadShow(listBean.eec033);
                break;
            case R.id.tv_interview:
                intent.setClass(this, InvitationInterViewActivity.class);
                // The interview screen receives the same bean and type that this screen was opened
                // with.
                if ("1".equals(type) || "2".equals(type)) {
                    intent.putExtra("postInfoBean", listBean);
                } else {
                    intent.putExtra("postInfoBean", postInfoBean);
                }
                intent.putExtra("type", type);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 50, any returned data switches to the feedback-only layout whatever the
        // result code is. A return without data leaves the buttons unchanged.
        if (requestCode == 50) {
            if (data == null) {
                return;
            }
            tv_feedback.setVisibility(View.VISIBLE);
            tv_interview.setVisibility(View.GONE);
            tv_call.setVisibility(View.GONE);
        }
    }

    private void call(String phone) {
        // A null or empty number does nothing. ACTION_DIAL only opens the dialer with the number
        // filled in, without placing the call.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onLoadCollection(String result) {
        ToastUtils.show("收藏成功");
        isFlag = true;
        job_iv_collcetion.setBackgroundResource(R.drawable.company_collcetion);
    }

    @Override
    public void onLoadNotCollection(String result) {
        ToastUtils.show("取消收藏成功");
        isFlag = false;
        job_iv_collcetion.setBackgroundResource(R.drawable.company_collcetion1);
    }

    @Override
    public void onError(String erro) {
        // Both presenters report errors here, and an empty message shows no toast.
        if (!TextUtils.isEmpty(erro)) {
            ToastUtils.show(erro);
        }
    }

    @Override
    public void onLoadResult(String result) {
        ToastUtils.show("取消不合适成功");
        tv_feedback.setVisibility(View.GONE);
        tv_interview.setVisibility(View.VISIBLE);
        tv_call.setVisibility(View.VISIBLE);
    }
}
