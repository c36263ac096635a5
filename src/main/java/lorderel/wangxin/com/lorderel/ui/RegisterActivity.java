/*
 * Runs two flows chosen by the boolean extra "action": personal registration when it is true (the
 * default), and password reset when it is false. Each request body is a map serialized to JSON;
 * RSAUtil.getNetHead derives a key from it and MD5Util.MD5Encode a digest, and both go to an
 * HttpApi call that reports back to the handler with a message code. The handler shows server
 * messages, re-enables buttons on failure and drives a 60-second countdown for resending the SMS
 * code. After message 107 or 221 it logs in with the same phone and password, and message 100
 * leads to sendToActivity. userPhone and password are filled by the check methods, so later steps
 * need those checks to have run.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.library.tools.toast.ToastUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.UserInfo;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.company.CompanyRegisterActivity;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeBasicInfoActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.PxUtils;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/*
  * 用户注册
  */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends OldActivity {

    @ViewInject(R.id.tv_send_sms)
    TextView btSendSms;
    @ViewInject(R.id.et_phone)
    EditText etPhone;
    @ViewInject(R.id.et_password)
    EditText etPassword;
    @ViewInject(R.id.et_password_again)
    EditText etPasswordAgain;
    @ViewInject(R.id.et_sms_number)
    EditText etSmsNumber;
    @ViewInject(R.id.bt_register)
    Button btRegister;
    @ViewInject(R.id.ll_qiehuan)
    LinearLayout ll_qiehuan;
    /**
     * Seconds left before the SMS button comes back; set to 60 again when the countdown ends or
     * sending fails.
     */
    int current = 60;
    private String userPhone;
    private String password;
    private String smsNumber;  // 手机验证码
    private String passwordAgain;
    private boolean isRegister;
    private UserInfo userInfo = null;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    sendToActivity();
                    break;

                // Codes 222, 108 and 223 re-enable the register button, and 224 disables it; 222,
                // 108 and 224 also show the server text carried in msg.obj.
                case 222:
                    btRegister.setEnabled(true);
                    ToastUtils.show(msg.obj.toString());
                    break;
                case 221:
                    ToastUtils.show(msg.obj.toString());
                    getPersonInfo();
                    break;

                case 104:
                    //发送短信验证码失败
                    ToastUtils.show(msg.obj.toString());
                    // Putting current back to 60 and re-enabling the button lets the user ask for
                    // a new code at once.
                    current = 60;
                    btSendSms.setText(getString(R.string.get_code));
                    btSendSms.setEnabled(true);
                    break;

                case 107:
                    //个人注册成功
                    ToastUtils.show(getString(R.string.register_sueescc));
                    getPersonInfo();
                    break;

                case 108:
                    ToastUtils.show(msg.obj.toString());
                    btRegister.setEnabled(true);
                    break;

                case 224:
                    btRegister.setEnabled(false);
                    ToastUtils.show(msg.obj.toString());
                    break;

                case 223:
                    btRegister.setEnabled(true);
                    break;
                case 230:
                    //发送短信验证码失败
                    ToastUtils.show(msg.obj.toString());
                    current = 60;
                    btSendSms.setText(getString(R.string.get_code));
                    btSendSms.setEnabled(true);
                    break;

                case 103:
                    //发送短信验证码成功
                    ToastUtils.show(getString(R.string.send_sms_successful));
                    // Starts the countdown by queuing the first tick (message 0) one second later.
                    sendEmptyMessageDelayed(0, 1000);
                    break;


                case 229:
                    //发送短信验证码成功
                    ToastUtils.show(getString(R.string.send_sms_successful));
                    sendEmptyMessageDelayed(0, 1000);
                    break;

                // One countdown tick: from 60, the first tick shows 59 and the 60th shows 0; the
                // next tick finds 0 and restores the button. removeMessages(0) drops any pending
                // tick before scheduling a new one, so if the countdown is started twice (codes
                // 103 and 229) it still runs at one tick per second.
                case 0:
                    if (current > 0) {
                        current--;
                        btSendSms.setText(current + getString(R.string.send_sms_after));
                        removeMessages(0);
                        sendEmptyMessageDelayed(0, 1000);
                    } else {
                        current = 60;
                        btSendSms.setText(getString(R.string.get_code));
                        btSendSms.setEnabled(true);
                    }
                    break;
            }
        }

    };

    //2、设置主体内容页，及初始化组件
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        initAppBar();
        initListener();
        Intent intent = getIntent();
        // A missing extra counts as true, which means registration mode.
        isRegister = intent.getBooleanExtra("action", true);
        // Reset mode changes the hints and the title, and hides the link that switches to company
        // registration.
        if (!isRegister) {
            etPassword.setHint(getString(R.string.input_new_password));
            etPasswordAgain.setHint(getString(R.string.input_new_password_again));
            titleCentertv.setText(getString(R.string.forget_password));
            ll_qiehuan.setVisibility(View.GONE);
        } else {
            titleCentertv.setText("个人注册");
            // 验证手机号码发访问网络
            etPhone.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    String phone = etPhone.getText().toString();
                    Map<String, String> reg = new HashMap<>();
                    reg.put("mobile", phone);
                    String context = HttpApi.gson.toJson(reg);
                    try {
                        String key = RSAUtil.getNetHead(context);
                        HttpApi.isCheckIphone(this, MD5Util.MD5Encode(context), key, handler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void initListener(
    ) {
        // Each of the four fields calls checkReady on every change, so the register button's look
        // follows the input.
        etPhone.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);
        etPasswordAgain.addTextChangedListener(textWatcher);
        etSmsNumber.addTextChangedListener(textWatcher);
    }

    //3、设置顶部title栏
    private void initAppBar() {
        hideImageViewActionBar();       //隐藏action bar上的替换组件
        hideTextViewActionBar();        //隐藏标题默认组件
        titleCentertv.setText(getString(R.string.register));
        titleCentertv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

        titleLeftivUser.setVisibility(View.VISIBLE);
        titleLeftivUser.setImageResource(R.drawable.back);
        // The cast needs the back icon's parent to be a RelativeLayout; a different parent layout
        // would throw a ClassCastException here.
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) titleLeftivUser.getLayoutParams();
        rl.width = PxUtils.dip2px(this, 20);
        rl.height = PxUtils.dip2px(this, 20);
        titleLeftivUser.setLayoutParams(rl);
    }

    /**
     * xUtils binds clicks on these three ids to this method.
     */
    @Event(value = {R.id.title_leftiv_user, R.id.bt_register, R.id.ll_qiehuan})
    private void cancle(View v) {
        switch (v.getId()) {
            case R.id.title_leftiv_user:
                onBackPressed();
                break;
            case R.id.ll_qiehuan:
                Intent intent = new Intent();
                intent.setClass(this, CompanyRegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_register:
                // Because of short-circuit evaluation, checkPhoneNumber (which sets userPhone)
                // runs first, and checkPwd (which sets password) runs only if the phone passed;
                // both fields are used below.
                if (checkPhoneNumber() && checkPwd()) {
                    smsNumber = etSmsNumber.getText().toString().trim();
                    ToastUtils.show(getString(R.string.please_wait));
                    Map<String, String> reg = new HashMap<>();
                    reg.put("username", userPhone);
                    // The password is sent as an MD5 hash; getPersonInfo hashes the same way, so
                    // the login after success uses the same value.
                    reg.put("password", org.xutils.common.util.MD5.md5(password));
                    reg.put("mobileverifycode", smsNumber);
                    try {
                        if (isRegister) {
                            // Only registration adds the "fromaddr" field; the reset body has just
                            // username, password and verification code.
                            reg.put("fromaddr", "03");
                            String context = HttpApi.gson.toJson(reg);
                            String key = RSAUtil.getNetHead(context);
                            HttpApi.register(this, MD5Util.MD5Encode(context), key, handler);
                        } else {
                            String context = HttpApi.gson.toJson(reg);
                            String key = RSAUtil.getNetHead(context);
                            HttpApi.forgetMima(this, MD5Util.MD5Encode(context), key, handler);
                        }
                        // The button is disabled only after the request was handed off; if signing
                        // throws, it stays enabled. Handler codes 222, 108 and 223 turn it back
                        // on.
                        btRegister.setEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Event(value = {R.id.tv_send_sms})
    private void onSend(View v) {
        // checkPhoneNumber also stores the trimmed number in userPhone, which goes into the body
        // below.
        if (!checkPhoneNumber()) {
            ToastUtils.show(getString(R.string.phone_is_error));
            return;
        }
        Map<String, String> reg = new HashMap<>();
        reg.put("mobile", userPhone);
        String context = HttpApi.gson.toJson(reg);
        try {
            String key = RSAUtil.getNetHead(context);
            String value = MD5Util.MD5Encode(context);
            // Reset mode and registration use different SMS endpoints but the same body,
            // containing just the mobile number.
            if (!isRegister) {
                HttpApi.forgetPwdSMS(this, value, key, handler);
            } else {
                HttpApi.getIphoneSMS(this, value, key, handler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Disabled even when the request could not be built; codes 104/230 or the end of the
        // countdown re-enable it.
        btSendSms.setEnabled(false);
    }

    @Event(type = CompoundButton.OnCheckedChangeListener.class
            , value = {
            R.id.display_password,
            R.id.display_password_again
    })
    private void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Each toggle changes only its own field, switching between a visible and a masked
        // password input type.
        switch (compoundbutton.getId()) {
            case R.id.display_password:
                if (flag) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.display_password_again:
                if (flag) {
                    etPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Readiness is checked again on every keystroke, before the edit is finished.
            checkReady();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void checkReady() {
        // Only the phone and both password fields count toward readiness; setSelected changes how
        // the button looks, not whether it can be clicked.
        boolean flag = !TextUtils.isEmpty(etPhone.getText())
                && !TextUtils.isEmpty(etPassword.getText())
                && !TextUtils.isEmpty(etPasswordAgain.getText());
        btRegister.setSelected(flag);
    }

    private boolean checkPhoneNumber() {
        userPhone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.show(getString(R.string.username_cannot_null));
            return false;
        }
        return true;
    }

    private boolean checkPwd() {
        password = etPassword.getText().toString().trim();
        passwordAgain = etPasswordAgain.getText().toString().trim();
        //是否输入密码
        if (!TextUtils.isEmpty(password)) {
            //是否包含数字和字母
            Pattern p = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
            Matcher m = p.matcher(password);
            if (!m.matches()) {
                ToastUtils.show(getString(R.string.pwd_is_error));
                return false;
            } else {
                // Checks run in order: password empty, pattern, confirmation empty, mismatch; the
                // first failure shows its own message and returns false.
                if (!TextUtils.isEmpty(passwordAgain)) {
                    if (!TextUtils.equals(password, passwordAgain)
                            ) {
                        ToastUtils.show(getString(R.string.password_not_equal));
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    ToastUtils.show(getString(R.string.input_password_again));
                    return false;
                }
            }
        } else {
            ToastUtils.show(getString(R.string.pwd_is_enmty));
            return false;
        }
    }

    private boolean checkSmsCode() {
        smsNumber = etSmsNumber.getText().toString().trim();
        if (TextUtils.isEmpty(smsNumber)) {
            ToastUtils.show(getString(R.string.sms_number_cannot_null));
            return false;
        } else {
            return true;
        }
    }

    private void getPersonInfo() {
        // Builds the login body from the userPhone and password kept by the last successful
        // validation, hashing the password again for the request.
        String md5pwd = org.xutils.common.util.MD5.md5(password);
        Gson gson = new Gson();
        Map<String, String> regLogin = new HashMap<>();
        regLogin.put("username", userPhone);
        regLogin.put("password", md5pwd);
        String loginText = gson.toJson(regLogin);
        try {
            String key = RSAUtil.getNetHead(loginText);
            String value = MD5Util.MD5Encode(loginText);
            HttpApi.getUserLogin(this, key, value, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendToActivity() {
        Intent intent = new Intent();
        // The phone is saved to the User singleton before leaving the screen, in both modes.
        User.get().setPhone(userPhone).save();
        // Reset goes straight to MainActivity; registration opens ResumeBasicInfoActivity with
        // basicType 0 and the userInfo extra.
        if (!isRegister) {
            intent.setClass(this, MainActivity.class);
        } else {
            intent.putExtra("basicType", 0);
            intent.putExtra("userInfo", userInfo);
            intent.setClass(this, ResumeBasicInfoActivity.class);
        }
        startActivity(intent);
        // Closes this screen so it is not left under the next one.
        onBackPressed();
    }
}
