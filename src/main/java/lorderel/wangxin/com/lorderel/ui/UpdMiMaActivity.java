/*
 * Lets a logged-in user change the password using three fields: the old password, the new one and
 * its repeat. One TextWatcher marks the submit button selected once all three hold text, and the
 * eye toggles switch each field between masked and plain input. On submit, checkOldPwdNumber and
 * then checkPwd validate the fields and store the trimmed values. Both passwords are then
 * MD5-hashed into a JSON map, and HttpApi.UpdMima sends it with the handler, whose messages 109
 * and 110 re-enable the button and report the outcome.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.MD5;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.PxUtils;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

@ContentView(R.layout.activity_forget_pwd)
public class UpdMiMaActivity extends OldActivity {
    /**
     * checkReady only marks this button selected and never disables it; onRegister disables it
     * after sending, and the handler enables it again.
     */
    @ViewInject(R.id.bt_register)
    private Button         btRegister;
    @ViewInject(R.id.et_password_again)
    private EditText etPasswordAgain;
    @ViewInject(R.id.et_password)
    private EditText etPassword;
    @ViewInject(R.id.et_old_password)
    private EditText et_oldpassword;
    @ViewInject(R.id.ll_baozheng)
    private LinearLayout ll_baozheng;
    @ViewInject(R.id.tv_protocol)      private TextView       tv_protocol;
    private ImageView loginYz;

    /**
     * Trimmed field values written by checkOldPwdNumber and checkPwd and read by onRegister, so
     * they are current only right after those checks pass.
     */
    private String password;
    private String passwordAgain;
    private String oldpassword;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        initAppBar();
        initListener();
        etPassword.setHint(getString(R.string.input_new_password));
        etPasswordAgain.setHint(getString(R.string.input_new_password_again));
        titleCentertv.setText(getString(R.string.upd));
        ll_baozheng.setVisibility(View.GONE);
    }

    /**
     * One watcher is attached to all three fields, so a change in any of them re-runs checkReady
     * over all three.
     */
    private void initListener() {
        //监听注册按钮是否可以点击

        et_oldpassword.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);
        etPasswordAgain.addTextChangedListener(textWatcher);
    }
    private void initAppBar() {
        hideImageViewActionBar();
        hideTextViewActionBar();
        titleCentertv.setText("" + getString(R.string.upd));
        titleCentertv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleLeftivUser.setVisibility(View.VISIBLE);
        titleLeftivUser.setImageResource(R.drawable.back);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) titleLeftivUser.getLayoutParams();
        param.width = PxUtils.dip2px(this, 20);
        param.height = PxUtils.dip2px(this, 20);
        titleLeftivUser.setLayoutParams(param);
    }
    @Event(R.id.titleLefttv)
    private void cancle(View view) {
        onBackPressed();
    }
    @Event(R.id.bt_register)
    private void onRegister(View view) {
        String userid= User.get().getUserid();

        // The old password is checked first, so an empty old field is reported before any
        // new-password error. Each check also fills the field it validates, which the map below
        // reads.
        if (!checkOldPwdNumber()){
            return;
        }
        if (!checkPwd()) {
            return;
        }
        showProgress(true);
        ToastUtils.show(getString(R.string.please_wait));
        // Only hashes of the old and new password go into the request body, never the typed text.
        Map<String, String> params = new HashMap();
        params.put("userid", userid);
        params.put("oldpassword",MD5.md5(oldpassword));
        params.put("password", MD5.md5(password));
        // The JSON string is built once, and the same text feeds RSAUtil.getNetHead and
        // MD5Util.MD5Encode, so the header and the digest cover identical content.
        String s = HttpApi.gson.toJson(params);
        try {
            String d = RSAUtil.getNetHead(s);
            HttpApi.UpdMima(this, MD5Util.MD5Encode(s),d, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Disabling the button blocks a second submit while the request is out; the handler
        // enables it again on either reply.
        btRegister.setEnabled(false);
    }
    /**
     * One method serves all three eye toggles and picks the field by the toggle's id.
     */
    @Event(type = CompoundButton.OnCheckedChangeListener.class,
            value = {R.id.display_old_password,R.id.display_password,R.id.display_password_again})
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.display_old_password:
                if (isChecked) {
                    // Both branches keep TYPE_CLASS_TEXT and change only the variation, switching
                    // between masked and plain display of the same text.
                    et_oldpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et_oldpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.display_password:
                if (isChecked) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            break;
            case R.id.display_password_again:
                if (isChecked) {
                    etPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
        }
    }
    /**
     * Replies arrive here from the HttpApi call. For what 109 it shows the success string and goes
     * back; for what 110 it shows msg.obj as text and stays, so the user can try again.
     */
    private Handler    handler         = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 109:
                    btRegister.setEnabled(true);
                    ToastUtils.show(getString(R.string.updSuesscc));
                    onBackPressed();
                    break;
                case 110:
                    btRegister.setEnabled(true);
                    ToastUtils.show(msg.obj.toString());
                    break;
            }
        }
    };
    /**
     * 控制登录按钮是否可用
     */
    private void checkReady() {
        // Emptiness is tested on the raw text, so a field holding only spaces counts as filled
        // here, even though checkOldPwdNumber and checkPwd trim it and reject it later.
        boolean result = !TextUtils.isEmpty(et_oldpassword.getText()) && !TextUtils.isEmpty(etPassword.getText()) && !TextUtils.isEmpty(etPasswordAgain.getText());
        // The selected state only changes how the button looks; taps still reach onRegister, which
        // repeats the checks.
        btRegister.setSelected(result);
    }
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkReady();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private boolean checkOldPwdNumber(){
        // Leading and trailing spaces are dropped before hashing, so " abc123 " is sent as the
        // hash of "abc123".
        oldpassword = et_oldpassword.getText().toString().trim();
        if (TextUtils.isEmpty(oldpassword)) {
            ToastUtils.show(getString(R.string.oldpassword_cannot_null));
            return false;
        } return  true;
    }
    private boolean checkPwd() {
        password = etPassword.getText().toString().trim();
        passwordAgain = etPasswordAgain.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getString(R.string.pwd_is_enmty));
            return false;
        }
        /*不能全是数字*/
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        // The pattern allows 6 to 16 ASCII letters and digits, and its two lookaheads reject a
        // value that is all digits or all letters. For example, abc123 passes, 123456 and abcdef
        // fail, and abc12 fails on length.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(regex);
        java.util.regex.Matcher m = p.matcher(password);

        boolean isMatch = m.matches();
        if (!isMatch) {
            ToastUtils.show(getString(R.string.pwd_is_error));
            return false;
        }
        // The repeat is checked only after the new password has passed the format rule, then
        // compared exactly with TextUtils.equals after both were trimmed.
        if (TextUtils.isEmpty(passwordAgain)) {
            ToastUtils.show(getString(R.string.input_password_again));
            return false;
        }
        if (!TextUtils.equals(password, passwordAgain)) {
            ToastUtils.show(getString(R.string.password_not_equal));
            return false;
        }
        return true;
    }
    Drawable openDoor;
    Drawable goodNeighbor;
    Drawable lifeService;
    /*注册验证码变颜色*/
    private void initDrawable() {
        Resources res = getResources();
        openDoor = res.getDrawable(R.drawable.login_phone);
        goodNeighbor = res.getDrawable(R.drawable.login_yz);
        lifeService = res.getDrawable(R.drawable.login_pwd);
        loginYz.setImageDrawable(tintDrawable(goodNeighbor,getResources().getColorStateList(R.color.blue_shen)));
    }
    /**
     * DrawableCompat.wrap returns a drawable that accepts the tint list on older API levels too;
     * the caller must use the returned object, not the one passed in.
     */
    public Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }
}
