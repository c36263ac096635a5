/*
 * Registers a company account: the user enters a phone number and a password twice, and the
 * password is validated and MD5-hashed before RegisterPresenter is asked to register. Callbacks
 * arrive through the RegisterPresenter.View methods. On success onLoadResult stores the phone on
 * the returned User and asks the same presenter for the card id. onLoadCard then saves that id as
 * the user's base-info id and opens MeCompanyInfoActivity with type "1". A single TextWatcher on
 * all three fields keeps the register button's selected state in step with whether every field has
 * text.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.RelativeLayout;

import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.regex.Pattern;

import org.xutils.common.util.MD5;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.RegisterPresenter;
import lorderel.wangxin.com.lorderel.utils.PxUtils;

@ContentView(R.layout.activity_company_register)
public class CompanyRegisterActivity extends OldActivity implements RegisterPresenter.View{

    @ViewInject(R.id.et_phone)
    EditText etPhone;
    @ViewInject(R.id.et_password)
    EditText etPassword;
    @ViewInject(R.id.et_password_again)
    EditText etPasswordAgain;
    @ViewInject(R.id.bt_register)
    Button btRegister;
    /**
     * Created afresh on each register tap and kept here, because onLoadResult calls loadCard on
     * this same instance.
     */
    private RegisterPresenter register = null;
    /**
     * userPhone is kept for onLoadResult to store; password and passwordAgain are filled by
     * checkPwd as trimmed text.
     */
    private String userPhone, password, passwordAgain;
    private MeCompanyInfoBean companyBean = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        initAppBar();
        initListener();
    }


    private void initListener() {
        etPhone.addTextChangedListener(textWatcher);/*添加监听*/
        etPassword.addTextChangedListener(textWatcher);/*添加监听*/
        etPasswordAgain.addTextChangedListener(textWatcher);/*添加监听*/
    }

    /**
     * Any edit in any of the three fields re-runs checkReady; the before and after hooks do
     * nothing.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            checkReady();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    //标题栏
    private void initAppBar() {
        hideImageViewActionBar();
        hideTextViewActionBar();
        titleCentertv.setText("企业注册");/*设置标题*/
        titleCentertv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);/*设置标题字体大小*/
        titleLeftivUser.setVisibility(View.VISIBLE);
        titleLeftivUser.setImageResource(R.drawable.back);/*设置左侧返回图标*/
        // The cast requires the back icon's parent to be a RelativeLayout, or it throws
        // ClassCastException. The icon is sized to 20dp on each side, converted to pixels for this
        // screen.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleLeftivUser.getLayoutParams();
        layoutParams.width = PxUtils.dip2px(this, 20);
        layoutParams.height = PxUtils.dip2px(this, 20);
        titleLeftivUser.setLayoutParams(layoutParams);
        titleLeftivUser.setOnClickListener(v -> onBackPressed());
    }

    /*注册*/
    @Event(value = {R.id.bt_register, R.id.ll_qiehuan}, type = View.OnClickListener.class)
    private void onRegister(View view) {
        switch (view.getId()) {
            case R.id.ll_qiehuan:/*返回*/
                onBackPressed();
                break;
            case R.id.bt_register:/*注册*/
                // The phone is read without trimming, so only a completely empty field is rejected
                // here.
                userPhone = etPhone.getText().toString();
                if (TextUtils.isEmpty(userPhone)) {
                    ToastUtils.show(getString(R.string.username_cannot_null));
                    return;
                }
                if (!checkPwd()) return;
                // Only the MD5 hash of the trimmed password is handed to the presenter.
                String md5Password = MD5.md5(password);
                register = new RegisterPresenter(this);
                register.load(userPhone, md5Password);
                break;
        }
    }


    //密码可见
    @Event(value = {R.id.display_password, R.id.display_password_again},
            type = CompoundButton.OnCheckedChangeListener.class)
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.display_password:
                if (isChecked) {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;
            case R.id.display_password_again:
                if (isChecked) {
                    etPasswordAgain.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    etPasswordAgain.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;
        }
    }

    //检查注册按钮是否可用
    private void checkReady() {
        // The check uses the raw text, so spaces count as content. The button is only marked
        // selected, not disabled, so a tap still goes through the full validation in onRegister.
        boolean isReady = !TextUtils.isEmpty(etPhone.getText())
                && !TextUtils.isEmpty(etPassword.getText())
                && !TextUtils.isEmpty(etPasswordAgain.getText());
        btRegister.setSelected(isReady);
    }

    //检查注册的密码
    private boolean checkPwd() {
        // Both entries are trimmed before validation, so leading or trailing spaces are neither
        // counted nor compared.
        password = etPassword.getText().toString().trim();
        passwordAgain = etPasswordAgain.getText().toString().trim();
        //密码是否为空
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getString(R.string.pwd_is_enmty));
            return false;
        }
        //密码规则不符
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{4,16}$";
        if(!Pattern.compile(regex).matcher(password).matches()){
            ToastUtils.show(getString(R.string.pwd_company_error));
            return false;
        }
        //确认密码是否为空
        if (TextUtils.isEmpty(passwordAgain)) {
            ToastUtils.show(getString(R.string.input_password_again));
            return false;
        }
        //密码与确认密码是否相等
        if (!TextUtils.equals(password, passwordAgain)) {
            ToastUtils.show(getString(R.string.password_not_equal));
            return false;
        }
        return true;
    }


    @Override
    public void onLoadResult(User user) {//注册成功
        ToastUtils.show(getString(R.string.register_sueescc));
        // The phone typed on this screen is stored on the returned user before the card lookup is
        // made with that user's id.
        user.setPhone(userPhone).save();
        register.loadCard(user.getUserid());
    }

    @Override
    public void onLoadCard(String cardId) {
        // The card id is stored on the saved user as its base-info id before the company info
        // screen opens.
        User.get().setBaseinfoid(cardId).save();/*保存基本信息ID*/
        Intent intent = new Intent();
        intent.putExtra("bean", companyBean);
        intent.putExtra("type", "1");
        intent.setClass(CompanyRegisterActivity.this, MeCompanyInfoActivity.class);
        startActivity(intent);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);
    }
}
