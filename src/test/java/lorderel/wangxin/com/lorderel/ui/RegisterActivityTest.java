package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeBasicInfoActivity;
import standin.Accounts;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering with phone, SMS code and password, and resetting a forgotten password, on the app's
 * own form, from the login screen.
 */
public class RegisterActivityTest extends AppTest {

    /** Nothing in the app opens the form to register: it is opened over the login screen. */
    private static RegisterActivity openRegister(LoginActivity login) {
        return (RegisterActivity) show(new Intent(login, RegisterActivity.class));
    }

    /** Asks the code for the phone and types it, with the password twice; taps the button. */
    private static void fill(RegisterActivity form, String phone, String password) throws Exception {
        type(form, R.id.et_phone, phone);
        click(form, R.id.tv_send_sms);
        await(() -> form.getString(R.string.send_sms_successful).equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.et_sms_number, Accounts.lastCode(phone));
        type(form, R.id.et_password, password);
        type(form, R.id.et_password_again, password);
        click(form, R.id.bt_register);
    }

    private static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void personRegisters() throws Exception {
        RegisterActivity form = openRegister(LoginActivityTest.openLogin(start()));
        fill(form, "13900000061", "secret1");
        Intent card = await(() -> shadowOf(form).getNextStartedActivity());
        assertEquals(ResumeBasicInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(0, card.getIntExtra("basicType", -1));
        assertTrue(User.get().isLogined());
        assertEquals("13900000061", User.get().phone);
    }

    @Test
    public void personResetsForgottenPassword() throws Exception {
        LoginActivityTest.registerPerson("13900000062", "secret1");
        LoginActivity login = LoginActivityTest.openLogin(start());
        // 忘记密码 is hidden while the screen offers user-name login; its tap opens the form.
        click(login, R.id.tv_remember);
        RegisterActivity form = next(login, RegisterActivity.class);
        fill(form, "13900000062", "secret9");
        // The form logs in with the new password.
        next(form, MainActivity.class);
        assertTrue(User.get().isLogined());
        assertEquals("13900000062", User.get().phone);
    }

    @Test
    public void refusedInput() throws Exception {
        LoginActivityTest.registerPerson("13900000063", "secret1");
        LoginActivity login = LoginActivityTest.openLogin(start());
        RegisterActivity form = openRegister(login);
        click(form, R.id.bt_register);
        assertEquals(form.getString(R.string.username_cannot_null), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_phone, "1390000");
        click(form, R.id.tv_send_sms);
        toast("手机号码格式不正确");
        type(form, R.id.et_password, "123456");
        click(form, R.id.bt_register);
        assertEquals(form.getString(R.string.pwd_is_error), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_password, "secret1");
        type(form, R.id.et_password_again, "secret2");
        click(form, R.id.bt_register);
        assertEquals(form.getString(R.string.password_not_equal), ShadowToast.getTextOfLatestToast());
        // A phone with an account already is refused when the field is left.
        type(form, R.id.et_phone, "13900000063");
        view(form, R.id.et_phone).requestFocus();
        view(form, R.id.et_password).requestFocus();
        toast("该手机号已注册");
        assertFalse(view(form, R.id.bt_register).isEnabled());

        click(login, R.id.tv_remember);
        RegisterActivity reset = next(login, RegisterActivity.class);
        type(reset, R.id.et_phone, "13900000064");
        click(reset, R.id.tv_send_sms);
        toast("该手机号未注册");
        // A new password needs the code sent to the account's phone.
        type(reset, R.id.et_phone, "13900000063");
        click(reset, R.id.tv_send_sms);
        toast(reset.getString(R.string.send_sms_successful));
        type(reset, R.id.et_sms_number, Accounts.lastCode("13900000063") + "1");
        type(reset, R.id.et_password, "secret9");
        type(reset, R.id.et_password_again, "secret9");
        click(reset, R.id.bt_register);
        toast("验证码错误");
    }
}
