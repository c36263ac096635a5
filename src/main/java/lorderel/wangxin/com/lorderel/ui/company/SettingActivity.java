/*
 * Settings screen that opens the password change, feedback, feedback list and about screens, and
 * logs the user out. Logout sends the stored user id through JPushLoginUpdatePresenter. Only its
 * success callback removes the push alias, clears the cache, opens the login screen and closes the
 * other activities, while a failure only shows a message.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.toast.ToastUtils;
import cn.jpush.android.api.JPushInterface;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.OpinionListBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.AboutWeActivity;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.OpinionFeedbackWeActivity;
import lorderel.wangxin.com.lorderel.ui.OpinionListActivity;
import lorderel.wangxin.com.lorderel.ui.users.presenter.JPushLoginUpdatePresenter;

@ContentView(R.layout.activity_my_setting)
public class SettingActivity extends OldActivity implements JPushLoginUpdatePresenter.View {
    private String userId;
    private JPushLoginUpdatePresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Read once when the screen is created and used for the logout request.
        userId = User.get().getUserid();
        presenter = new JPushLoginUpdatePresenter(this);
    }
    /**
     * Not assigned anywhere in this class, so the feedback screen receives this extra as null.
     */
    private OpinionListBean.ListBean postInfoBean = null;
    @Event(type = View.OnClickListener.class, value = {R.id.bt_outLogin, R.id.iv_back, R.id.ll_opinion_list, R.id.ll_setting_updpwd, R.id.ll_opinion_feedback, R.id.ll_aboutWe})
    private void onClick(View view) {
        // One Intent is built per click, and it only gets a target in the branches that navigate.
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_setting_updpwd:// 密码修改
                intent.setClass(this, UpdPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_opinion_feedback://意见反馈
                intent.setClass(this, OpinionFeedbackWeActivity.class);
                intent.putExtra("postInfoBean",postInfoBean);
                startActivity(intent);
                break;
            case R.id.ll_opinion_list://意见反馈列表
                intent.setClass(this, OpinionListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_aboutWe://关于我们
                intent.setClass(this, AboutWeActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_outLogin:// 退出登录
                // This only starts the request; nothing else changes until onLoadResult or
                // onErrorResult runs.
                presenter.loadOut(userId);
                break;
        }

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onLoadResult(String message) {
        // On a confirmed logout, the push alias is removed and the cache cleared before the login
        // screen is started.
        JPushInterface.deleteAlias(this, 0x0100);
        cleanCache();
        Intent intent=new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        // Closes the tracked activities except MainActivity, and onBackPressed then leaves this
        // screen.
        ActivitiesManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
        onBackPressed();
    }

    @Override
    public void onErrorResult(String message) {
        // A failed logout only shows the message; nothing is cleared and this screen stays open.
        ToastUtils.show(message);
    }
}
