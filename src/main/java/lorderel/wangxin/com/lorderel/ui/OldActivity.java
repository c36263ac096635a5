/*
 * Base for the older screens. It injects the layout and views through xUtils and gives subclasses
 * the shared title bar views plus helpers to hide parts of the bar. It also wraps the progress
 * dialog, logout and a check that location is on. Subclasses must call super.onCreate before
 * touching any injected view.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.library.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.utils.DialogUtils;

/**
 * 废弃的Activity
 * <p>
 * The @ContentView layout is set and the @ViewInject and @Event annotations are bound before
 * BaseActivity.onCreate runs initData(). Each layout includes layout_title_bar, whose views are
 * the title fields below.
 */
@Deprecated
public abstract class OldActivity extends BaseActivity {

    /**
     * Private, so subclasses hide or show the whole bar only through the two methods below.
     */
    @ViewInject(R.id.title_bar)
    private View titleBar;
    @ViewInject(R.id.title_leftiv_user)
    protected ImageView titleLeftivUser;
    @ViewInject(R.id.title_lefttv)
    protected TextView titleLefttv;
    @ViewInject(R.id.title_centertv)
    protected TextView titleCentertv;
    @ViewInject(R.id.title_righttv)
    protected TextView titleRighttv;
    @ViewInject(R.id.title_rightiv_community)
    protected ImageView titleRightivCommunity;
    @ViewInject(R.id.title_rightiv_share)
    protected ImageView titleRightivShare;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // the layout is inflated before super.onCreate, so AppCompat's view factory goes in first
        getDelegate().installViewFactory();
        // Fills every @ViewInject field, including those declared in subclasses, before
        // BaseActivity.onCreate runs.
        x.view().inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 隐藏标题栏
     */
    public void hideActionBar() {
        // Hides the whole bar, its icons and texts included; showActionBar undoes it.
        titleBar.setVisibility(View.GONE);
    }

    public void showActionBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏标题栏上的图标
     */
    public void hideImageViewActionBar() {
        // The left text and right text stay visible; hideTextViewActionBar handles those.
        titleLeftivUser.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
        titleRightivShare.setVisibility(View.GONE);
    }

    /**
     * 隐藏标题两侧的文字
     */
    public void hideTextViewActionBar() {
        titleLefttv.setVisibility(View.GONE);
        titleRighttv.setVisibility(View.GONE);
    }

    /**
     * 退出登录时清除登录信息
     */
    public void cleanCache() {
        // Delegates to User, which holds the login state.
        User.get().loginOut();
    }

    /**
     * With flag false, msg is ignored and whatever dialog DialogUtils is showing is hidden.
     */
    public void showProgress(boolean flag, String msg) {
        if (flag) {
            DialogUtils.showProgress(this, msg);
        } else {
            DialogUtils.hideDialog();
        }
    }

    /**
     * 定位服务（GPS或网络）是否打开
     */
    public static boolean isOPen(Context context) {
        // True if either provider is enabled; false only when both GPS and network location are
        // off.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
