/*
 * Lets a logged-in user change their password by entering the old password and the new one twice.
 * One shared TextWatcher marks the submit button selected once all three fields hold text. Each
 * eye icon switches its field between hidden and visible text. On submit, checkPwd validates the
 * input and stores MD5 hashes, and UpdPwdPresenter sends userId with the new and old hashes.
 * Success sends the user to LoginActivity, while an error re-enables the button for another try.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.MD5;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.UpdPwdPresenter;

@ContentView(R.layout.activity_upd_pwd)
public class UpdPwdActivity extends OldActivity implements UpdPwdPresenter.View {

    /**
     * These are filled by checkPwd on each submit; md5Pwd and md5OldPwd are the values sent to the
     * presenter.
     */
    private String userId, oldPwd, password, passwordAgain, md5Pwd, md5TwoPwD, md5OldPwd;
    /**
     * True means the matching field is currently hidden, so its next tap reveals it. All three
     * start hidden.
     */
    private boolean flag = true, flagTwo = true, flagOld = true;

    @ViewInject(R.id.r_old_pwd)
    EditText r_old_pwd; // 原密码

    @ViewInject(R.id.r_pwd)
    EditText r_pwd; // 新密码

    @ViewInject(R.id.r_pwd_two)
    EditText r_pwd_two; // 确认新密码
    @ViewInject(R.id.main_eye_one)
    ImageView main_eye_one;
    @ViewInject(R.id.main_eye_old)
    ImageView main_eye_old;
    @ViewInject(R.id.main_eye_two)
    ImageView main_eye_two;


    @ViewInject(R.id.bt_sumbit)
    Button bt_sumbit;

    private UpdPwdPresenter upd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The same watcher is attached to all three fields, so an edit in any of them re-checks
        // readiness.
        r_old_pwd.addTextChangedListener(textWatcher);
        r_pwd.addTextChangedListener(textWatcher);
        r_pwd_two.addTextChangedListener(textWatcher);
        userId = User.get().getUserid();
    }

    @Event(value = {R.id.title_left_img, R.id.main_eye_old, R.id.main_eye_one, R.id.main_eye_two},
            type = View.OnClickListener.class)
    private void onCheckedChanged(View v) {
        switch (v.getId()) {
            case R.id.title_left_img:
                onBackPressed();
                break;
            case R.id.main_eye_old:
                if (flagOld) {
                    main_eye_old.setBackgroundResource(R.drawable.ic_pwd_visible);
                    r_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 显示密码
                } else {
                    main_eye_old.setBackgroundResource(R.drawable.ic_pwd_invisible);
                    r_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 隐藏密码

                }
                flagOld = !flagOld;
                r_old_pwd.setSelection(r_old_pwd.getText().length());
                break;
            case R.id.main_eye_one:
                if (flag) {
                    main_eye_one.setBackgroundResource(R.drawable.ic_pwd_visible);
                    r_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 显示密码
                } else {
                    main_eye_one.setBackgroundResource(R.drawable.ic_pwd_invisible);
                    r_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 隐藏密码

                }
                flag = !flag;
                r_pwd.setSelection(r_pwd.getText().length());
                break;

            case R.id.main_eye_two:
                if (flagTwo) {
                    main_eye_two.setBackgroundResource(R.drawable.ic_pwd_visible);
                    r_pwd_two.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 显示密码
                } else {
                    main_eye_two.setBackgroundResource(R.drawable.ic_pwd_invisible);
                    r_pwd_two.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 隐藏密码

                }
                flagTwo = !flagTwo;
                r_pwd_two.setSelection(r_pwd_two.getText().length());
                break;
            default:
                break;
        }
    }


    @Event(value = {R.id.bt_sumbit}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sumbit:
                submit();
                break;
            default:
                break;
        }
    }


    private void submit() {
        // The button is disabled after validation so a second tap cannot send a duplicate request;
        // onError turns it back on. A new presenter is created for each submit.
        if (!checkPwd()) return;
        upd = new UpdPwdPresenter(this);
        bt_sumbit.setEnabled(false);
        upd.load(userId, md5Pwd, md5OldPwd);
    }

    /**
     * 检查密码是否填写
     */
    private void checkReady() {
        // Only changes the button's selected look; a tap on the button still goes through checkPwd
        // either way.
        boolean ready = !TextUtils.isEmpty(r_old_pwd.getText())
                && !TextUtils.isEmpty(r_pwd.getText()) && !TextUtils.isEmpty(r_pwd_two.getText());
        bt_sumbit.setSelected(ready);
    }

    /**
     * Checks run in a fixed order: old password, new password, format, confirmation, match. The
     * first failure shows its own toast and returns false. The values are trimmed first, so a
     * field of only spaces counts as empty.
     */
    private boolean checkPwd() {
        oldPwd = r_old_pwd.getText().toString().trim();
        password = r_pwd.getText().toString().trim();
        passwordAgain = r_pwd_two.getText().toString().trim();

        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.show(getString(R.string.pwd_is_oldenmty));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getString(R.string.pwd_is_enmty));
            return false;
        }
        // The new password must be 6 to 16 letters or digits, not all digits and not all letters.
        // For example, abc123 passes, while 123456, abcdef and abc_12 fail.
        Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
        Matcher matcher = pattern.matcher(password);
        if (!matcher.matches()) {
            ToastUtils.show(getString(R.string.pwd_is_error));
            return false;
        }
        if (TextUtils.isEmpty(passwordAgain)) {
            ToastUtils.show(getString(R.string.input_password_again));
            return false;
        }
        // The comparison uses the trimmed values, so abc123 with a trailing space matches abc123.
        if (!TextUtils.equals(password, passwordAgain)) {
            ToastUtils.show(getString(R.string.password_not_equal));
            return false;
        }
        // Hashes are computed only after every check has passed, so submit never sends plain text.
        md5OldPwd = MD5.md5(oldPwd);
        md5Pwd = MD5.md5(password);
        md5TwoPwD = MD5.md5(passwordAgain);

        return true;
    }


    /**
     * Only onTextChanged acts; the other two callbacks are required by the interface and left
     * empty.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkReady();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onLoadResult(String result) {
        ToastUtils.show(result);
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.putExtra("isNotLoginOrIsOutLogin", 1);
        startActivity(intent);
        onBackPressed();
    }

    @Override
    public void onError(String msg) {
        // Re-enabled so the user can correct the input and submit again.
        bt_sumbit.setEnabled(true);
        ToastUtils.show(msg);
    }
}
