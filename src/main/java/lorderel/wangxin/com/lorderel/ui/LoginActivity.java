/*
 * Runs the login screen, which offers a username/password form and a phone-number/SMS-code form
 * behind two tabs; it opens on the password form with the tab row hidden. Tapping a tab swaps the
 * visible fields and slides an indicator under it. Typing in any field recomputes the login
 * button's selected state. A password login goes through LoginDataBinder and an SMS login through
 * IphoneLoginPresenter; both then call JPushLoginUpdatePresenter.load with the user id and the
 * push registration id. The onLoadResult(String) callback clears the activity stack and opens
 * either the company-info screen or the main screen. A Handler drives the one-second countdown on
 * the send-code button.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.dfjy.api.type.EPResponse;
import cn.com.norronix.dfjy.presenter.data.overt.LoginDataBinder;
import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.toast.ToastUtils;
import cn.com.norronix.tools.route.RouterUtil;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.regex.Pattern;

import org.xutils.common.util.MD5;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.UserInfo;
import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;
import lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivity;
import lorderel.wangxin.com.lorderel.ui.users.presenter.IphoneLoginPresenter;
import lorderel.wangxin.com.lorderel.ui.users.presenter.JPushLoginUpdatePresenter;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.PxUtils;
import lorderel.wangxin.com.lorderel.utils.ScreenUtils;

/**
 * 登录界面（手机号登录 用户名密码登录）
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends OldActivity implements TextWatcher, IphoneLoginPresenter.View, JPushLoginUpdatePresenter.View {

    /*********
     * 登录切换
     *********/
    @ViewInject(R.id.tv_password_login)
    TextView tv_tab_password;
    @ViewInject(R.id.tv_sms_login)
    TextView tv_tab_sms;

    @ViewInject(R.id.indicator)
    View indicator;

    /**
     * Width in pixels of the sliding tab indicator: a quarter of the screen width when there are
     * two tabs.
     */
    private int indicatorWidth;

    /**
     * Left margin that centres the indicator under the first tab; initIndicator derives it.
     */
    private int initPosition;

    /**
     * Width of one tab, which is also how far the indicator travels for each step of the tab
     * index.
     */
    private int tabWidth;

    @ViewInject(R.id.ll_sms_layout)
    LinearLayout ll_sms_item;

    @ViewInject(R.id.ll_pwd)
    LinearLayout ll_pwd;

    @ViewInject(R.id.tv_send_sms)
    TextView btSendSms;
    /*********
     * 账号
     ********8*/
    @ViewInject(R.id.et_iphone_user)
    EditText et_iphone_user;
    @ViewInject(R.id.et_sms_number)
    EditText et_sms_number;
    @ViewInject(R.id.et_password)  //密码
    EditText et_password;
    @ViewInject(R.id.et_username)  //用户名登录
    EditText et_username;
    /************
     *忘记密码
     ************/
    @ViewInject(R.id.tv_remember)
    TextView tv_forget;
    private UserInfo userInfo = null;
    @ViewInject(R.id.bt_login)
    Button bt_login;
    @ViewInject(R.id.rl_swith)
    RelativeLayout rl_swith;

    /**
     * Tap target that toggles password visibility; it is shown only while the password form is
     * visible.
     */
    @ViewInject(R.id.login_look_pwd)
    private LinearLayout login_look_pwd;

    @ViewInject(R.id.main_eye)
    private ImageView mainEye;

    /**
     * 标签切换数量
     */
    private int tabCount = 2;
    /**
     * 当前索引
     */
    private int currentIndex = -1;
    /**
     * 登录类型。
     */
    private int loginType = LOGIN_BY_PASSWORD;

    /**
     * Login-mode tags that are only compared with loginType, so they need to be distinct but their
     * values carry no other meaning.
     */
    private static final int LOGIN_BY_SMS = 602;
    private static final int LOGIN_BY_PASSWORD = 603;
    /**
     * Inputs captured by the check methods as trimmed text; submit and the result callbacks read
     * them after validation.
     */
    private String userPhone, smsNumber, userName, password, md5psd;

    private IphoneLoginPresenter presenter;

    /**
     * 接口
     */
    LoginDataBinder loginDataBinder;

    /*********************
     * tab 默认位置
     ***********************/
    private boolean isSwith = true;    //true为用户名登录 false为手机号登录
    private JPushLoginUpdatePresenter jPresenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Writes the current user's type into the EPApi store under "login_type" before the screen
        // is set up.
        EPApi.getStore().set(false, "login_type", User.get().usertype);

        hideActionBar();
        initAppBar();
        initIndicator();
        // initListener registers the text watchers and creates both presenters, which the click
        // handlers and callbacks rely on.
        initListener();
    }

    @Override
    public void initData() {
        // The password path of submit calls this binder, and onDestroy destroys it and sets it to
        // null.
        loginDataBinder = new LoginDataBinder(this);
    }

    /**
     * Push registration id, read once in initListener; each of the three push update calls sends
     * it.
     */
    private String rid;

    private void initListener() {

        rid = JPushInterface.getRegistrationID(getApplicationContext());

        // This activity is the single watcher on all four fields, so editing any of them re-runs
        // checkReady.
        et_username.addTextChangedListener(this);
        et_iphone_user.addTextChangedListener(this);
        et_sms_number.addTextChangedListener(this);
        et_password.addTextChangedListener(this);

        presenter = new IphoneLoginPresenter(this);
        jPresenter = new JPushLoginUpdatePresenter(this);
    }

    private void initIndicator() {
        // Example: on a 1080-pixel-wide screen with two tabs, the indicator is 1080/4 = 270 wide,
        // each tab is 540 wide, and initPosition is (540-270)/2 = 135.
        indicatorWidth = ScreenUtils.getScreenWidth(this) / (tabCount * 2);
        tabWidth = ScreenUtils.getScreenWidth(this) / tabCount;
        initPosition = (tabWidth - indicatorWidth) / 2;
        //  设置当前指示器
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        params.width = indicatorWidth;
        params.leftMargin = initPosition;
        indicator.setLayoutParams(params);

    }

    private void initAppBar() {
        hideImageViewActionBar();
        titleLefttv.setOnClickListener(view -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.login));
        titleCentertv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleLeftivUser.getLayoutParams();
        lp.width = PxUtils.dip2px(this, 20);
        lp.height = PxUtils.dip2px(this, 20);
        titleLeftivUser.setLayoutParams(lp);

        // isSwith starts true, which shows the username form and hides the tab row and the phone
        // fields.
        if (isSwith == true) {
            rl_swith.setVisibility(View.GONE);
            et_iphone_user.setVisibility(View.GONE);
            ll_sms_item.setVisibility(View.GONE);
            et_username.setVisibility(View.VISIBLE);
            ll_pwd.setVisibility(View.VISIBLE);
            tv_forget.setVisibility(View.GONE);

        } else {
            rl_swith.setVisibility(View.VISIBLE);
            et_iphone_user.setVisibility(View.VISIBLE);
            ll_sms_item.setVisibility(View.VISIBLE);
            tv_forget.setVisibility(View.GONE);
        }
    }

    /****
     * 移动到指定位置
     * @param index 标签布局的角标
     */
    private void translateIndicator(int index) {
        // Returns early when the tab is already selected, so repeated taps don't restart the
        // animation.
        if (currentIndex == index) return;
        indicator.clearAnimation();
        // currentIndex starts at -1, so the first move starts from offset 0. Example: moving from
        // tab 0 to tab 1 with tabWidth 540 animates x from 0 to 540 pixels, relative to the
        // indicator's left margin.
        int fromX = currentIndex >= 0 ? currentIndex * tabWidth : 0;
        int toX = index * tabWidth;
        Animation indicatorAnimation = new TranslateAnimation(fromX, toX, 0, 0);
        // fillAfter keeps the indicator drawn at the end position, because the animation never
        // changes its layout params.
        indicatorAnimation.setFillAfter(true);
        indicatorAnimation.setDuration(200);
        indicator.setAnimation(indicatorAnimation);
        currentIndex = index;
    }

    @Event({R.id.bt_login, R.id.tv_register, R.id.tv_remember, R.id.tv_send_sms, R.id.login_look_pwd})
    private void onClicks(final View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // Any exception thrown by submit is caught and printed here, so it never
                // propagates out of the click.
                try {
                    submit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_register:
                ARouter.getInstance().build(RouterUtil.getUri("/public/personalRegister")).navigation(getBaseActivity());
                break;
            case R.id.tv_remember:
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("action", false);
                startActivity(intent);
                break;
            case R.id.tv_send_sms:
                // A code is requested only for a phone number that passes checkPhoneNumber, which
                // also stores the number in userPhone for the presenter.
                if (!checkPhoneNumber()) {
                    return;
                }
                presenter.load(userPhone);
                break;
            case R.id.login_look_pwd:
                // flag true means the password is currently masked. A tap shows the visible-eye
                // icon and switches to the plain input type; the next tap restores the masked type
                // and the icon.
                if (flag) {
                    mainEye.setBackgroundResource(R.drawable.ic_pwd_visible);
                    flag = false;
                    et_password.setInputType(0x00000001);
                } else {
                    mainEye.setBackgroundResource(R.drawable.ic_pwd_invisible);
                    flag = true;
                    et_password.setInputType(0x00000081);
                }
                // Puts the cursor back after the last character once the input type has changed.
                et_password.setSelection(et_password.getText().length());
                break;
        }
    }

    private boolean flag = true;
    @Event(value = {R.id.tv_sms_login, R.id.tv_password_login}, type = View.OnClickListener.class)
    private void onClickTab(View view) {
        // The password tab maps to indicator index 1 and the SMS tab to index 0.
        int index = 0;
        switch (view.getId()) {
            case R.id.tv_password_login:
                loginType = LOGIN_BY_PASSWORD;
                index = 1;
                break;
            case R.id.tv_sms_login:
                loginType = LOGIN_BY_SMS;
                index = 0;
                break;
        }
        switchLoginView(loginType, index);
    }

    private void switchLoginView(int loginType, int index) {
        // 设置tab更改状态
        translateIndicator(index);

        // Each branch shows one form, hides the other form's fields, recolours the two tab labels
        // and focuses the first input of the form it shows.
        if (LOGIN_BY_SMS == loginType) {        //手机号登录
            tv_tab_sms.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_tab_password.setTextColor(getResources().getColor(R.color.title_black));
            ll_pwd.setVisibility(View.GONE);
            ll_sms_item.setVisibility(View.VISIBLE);
            tv_forget.setVisibility(View.GONE);
            login_look_pwd.setVisibility(View.GONE);
            et_username.setVisibility(View.GONE);
            et_iphone_user.setVisibility(View.VISIBLE);
            et_iphone_user.requestFocus();
        } else {
            tv_tab_sms.setTextColor(getResources().getColor(R.color.title_black));
            tv_tab_password.setTextColor(getResources().getColor(R.color.colorPrimary));
            ll_pwd.setVisibility(View.VISIBLE);
            ll_sms_item.setVisibility(View.GONE);
            tv_forget.setVisibility(View.VISIBLE);
            et_iphone_user.setVisibility(View.GONE);
            login_look_pwd.setVisibility(View.VISIBLE);
            et_username.setVisibility(View.VISIBLE);
            et_username.requestFocus();
        }
        // Every switch re-enables the button; checkReady then sets its selected state from the
        // fields of the newly shown form.
        bt_login.setEnabled(true);
        checkReady();
    }

    /**
     * 判断电话是否符合要求
     *
     * @return true
     */
    private boolean checkPhoneNumber() {
        // Stores the trimmed phone number in userPhone; onLoadResult later copies it onto the
        // returned User.
        userPhone = et_iphone_user.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.show(getString(R.string.userphone_cannot_null));
            return false;
        }
        // Accepts exactly 11 digits starting with 1: "12345678901" passes, while "1234567890" (10
        // digits) and "22345678901" fail.
        if (!Pattern.compile("^1[0-9]{10}$").matcher(userPhone).matches()) {
            ToastUtils.show(getString(R.string.userphone_format_error));
            return false;
        }
        return true;
    }

    private void submit() throws Exception {
        // Validation stops at the first problem, and in password mode an empty password is
        // reported before an empty username.
        if (loginType == LOGIN_BY_SMS) {
            if (!checkPhoneNumber()) return;
            if (!checkSmsNumber()) return;
        } else {
            if (!checkPassword()) return;
            if (!checkUserName()) return;
            // A password login logs out the stored user before the new request is sent.
            User.get().loginOut();
        }
        if (loginType == LOGIN_BY_SMS) {        //手机号登录
            String sms_number = et_sms_number.getText().toString().trim();
            if (TextUtils.isEmpty(sms_number)) {
                ToastUtils.show("验证码不能为空");
                return;
            }
            //调用手机登录的接口
                presenter.loadIphoneLogin(userPhone, sms_number);

        } else {
            // The callback re-enables the button. On success it reads the user id from User.get()
            // and starts the push update; on failure it shows the response message.
            loginDataBinder.login(userName, password, response -> {
                bt_login.setEnabled(true);
                if (response.success) {
                    String id = User.get().getUserid();
                    jPresenter.load(id, rid, "");
                } else {
                    ToastUtils.show(response.message);
                }
            });
        }
        // The button is disabled only once a request has been issued; the early returns above
        // leave it as it was, and the result callbacks re-enable it.
        bt_login.setEnabled(false);
    }

    /**
     * 判断验证码密码是否合法
     *
     * @return
     */
    private boolean checkSmsNumber() {
        smsNumber = et_sms_number.getText().toString().trim();
        if (TextUtils.isEmpty(smsNumber)) {
            ToastUtils.show(getString(R.string.sms_number_cannot_null));
            return false;
        }
        return true;
    }

    private boolean checkUserName() {
        userName = et_username.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show(getString(R.string.username_cannot_null));
            return false;
        }
        return true;
    }

    private boolean checkPassword() {
        password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getString(R.string.password_cannot_null));
            return false;
        }
        md5psd = MD5.md5(password);
        return true;
    }


    /**
     * Sets the button's selected state, not its enabled state. It is true only when both fields of
     * the current form contain text, and the text is not trimmed, so a field holding only spaces
     * still counts.
     */
    private void checkReady() {
        boolean status = false;
        if (loginType == LOGIN_BY_SMS) {
            status = !TextUtils.isEmpty(et_iphone_user.getText()) && !TextUtils.isEmpty(et_sms_number.getText());
        } else {
            status = !TextUtils.isEmpty(et_username.getText()) && !TextUtils.isEmpty(et_password.getText());
        }
        bt_login.setSelected(status);
    }

    /**
     * 判断登录成功之后，跳转到主界面
     */
    public void onLoginSuccess() {
        User user = User.get();
        String baseId = user.getBaseinfoid();
        String usertype = user.usertype;
        Intent intent = new Intent();
        // All activities tracked by ActivitiesManager are finished before the next screen is
        // started.
        ActivitiesManager.getInstance().finishAllActivity();
        // A company-type user with no base info id goes to MeCompanyInfoActivity with companyBean
        // and type "1"; every other user goes to MainActivity.
        if (TextUtils.isEmpty(baseId) && AppStatusManager.loginCompanyType.equals(usertype)) {
            intent.putExtra("bean", companyBean);
            intent.putExtra("type", "1");
            intent.setClass(this, MeCompanyInfoActivity.class);
            startActivity(intent);
        } else {
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so the handler doesn't touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        if (loginDataBinder != null) {
            loginDataBinder.destroy();
            loginDataBinder = null;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit in any of the four watched fields.
        checkReady();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onSMSLoadResult(String message) {
        // Starts the countdown: the send button stays disabled until the handler has counted
        // current down to zero.
        ToastUtils.show(getString(R.string.send_sms_successful));
        btSendSms.setEnabled(false);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onLoadResult(User list) {
        // The phone number from the SMS form replaces the returned User's phone before saving;
        // when userPhone is empty the returned value is kept.
        if (!(TextUtils.isEmpty(userPhone))) {
            list.phone = userPhone;
        }
        list.save();
        // The user is saved first, and the push update then reads the id back through User.get().
        jPresenter.load(User.get().getUserid(), rid, "");
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onLoadResult(String list) {
        // This is the only caller of onLoginSuccess.
        onLoginSuccess();
        bt_login.setEnabled(true);
    }

    @Override
    public void onErrorResult(String message) {
        ToastUtils.show(message);
        bt_login.setEnabled(true);
    }

    @Override
    public void onSMSErrorResult(String message) {
        // Resets the countdown and restores the button so the user can request a new code at once.
        current = 60;
        btSendSms.setText(getString(R.string.get_code));
        btSendSms.setEnabled(true);
        ToastUtils.show(message);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Worked count: starting from 60, the ticks show 59 down to 0, one per second.
                    // The next tick finds 0, resets current to 60 and restores the button, so the
                    // button comes back after about 61 seconds.
                    if (current > 0) {
                        current--;
                        btSendSms.setText(current + getString(R.string.send_sms_after));
                        // Removing any queued tick before posting the next one keeps a single
                        // pending tick, so the countdown never runs faster than once a second.
                        removeMessages(0);
                        sendEmptyMessageDelayed(0, 1000);
                    } else {
                        current = 60;
                        btSendSms.setText(getString(R.string.get_code));
                        btSendSms.setEnabled(true);
                    }
                    break;
                // Message 100 hides the progress indicator, re-enables the button and starts the
                // push update, the same way a successful login does.
                case 100:
                    showProgress(false);
                    bt_login.setEnabled(true);
                    String id = User.get().getUserid();
                    jPresenter.load(id, rid, "");
                    break;
                // Messages 101 and 102 show the text of msg.obj, or a fixed username/password
                // error text when msg.obj is null.
                case 102:
                case 101:
                    showProgress(false);
                    Object obj = msg.obj;
                    if (obj != null) {
                        ToastUtils.show(obj.toString());
                    } else {
                        ToastUtils.show("用户名或密码错误");
                    }
                    bt_login.setEnabled(true);
                    break;
            }
        }
    };

    String oldUserType = User.get().usertype;

    /**
     * Seconds left on the send-code countdown; 60 is both the starting value and the reset value.
     */
    private int current = 60;

    // 公司登陆信息
    private MeCompanyInfoBean companyBean = null;
}
