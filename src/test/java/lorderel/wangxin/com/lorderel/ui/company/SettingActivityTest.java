/*
 * Drives a registered company through the settings screen and its password form. openSettings
 * registers a company and logs it in through the screens, then opens the settings entry of the Me
 * menu. openChange goes on to the password form, and submit fills and sends it. Each test uses its
 * own company name, and checks both what the screens show (the next screen, toasts) and what the
 * server answers through api.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.support.v7.widget.RecyclerView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.MD5;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.fragment.MeFragmentTest.meMenu;
import static cn.com.norronix.dfjy.ui.fragment.MeFragmentTest.tap;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.login;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerCompany;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A company changes its password and logs out, from the Me menu's 设置.
 */
public class SettingActivityTest extends AppTest {

    /**
     * Registers with secret1 and logs in through the login screen. It then polls the Me menu until
     * its adapter holds 10 items before tapping index 9, since tapping earlier could hit a menu
     * that has not loaded yet. The cast assumes that entry starts SettingActivity.
     */
    private static SettingActivity openSettings(String name) throws Exception {
        registerCompany(name, "secret1");
        MainActivity main = login(name, "secret1");
        return (SettingActivity) show(tap(main, await(() -> {
            RecyclerView menu = meMenu(main);
            return menu.getAdapter().getItemCount() == 10 ? menu : null;
        }), 9));
    }

    private static UpdPwdActivity openChange(String name) throws Exception {
        SettingActivity settings = openSettings(name);
        click(settings, R.id.ll_setting_updpwd);
        return next(settings, UpdPwdActivity.class);
    }

    /**
     * Fills the old password, the new one and its repeat in that order, then taps submit;
     * refusedChanges reuses one open form with it across several attempts.
     */
    private static void submit(UpdPwdActivity change, String old, String password, String again) throws InterruptedException {
        type(change, R.id.r_old_pwd, old);
        type(change, R.id.r_pwd, password);
        type(change, R.id.r_pwd_two, again);
        click(change, R.id.bt_sumbit);
    }

    @Test
    public void companyLogsOut() throws Exception {
        SettingActivity settings = openSettings("dafeng-set");
        // The token is read before logging out, because afterwards User no longer reports a login
        // and the old token is still needed for the server check below.
        String token = User.get().token;
        click(settings, R.id.bt_outLogin);
        next(settings, LoginActivity.class);
        assertFalse(User.get().isLogined());
        // The check goes past local state: the server is asked with the token from before logout
        // and must answer syscode 40004.
        assertEquals("40004", api("common/updateLogin", token, map("id", "x")).get("syscode").getAsString());
    }

    @Test
    public void companyChangesPassword() throws Exception {
        UpdPwdActivity change = openChange("dafeng-pwd");
        submit(change, "secret1", "secret2", "secret2");
        next(change, LoginActivity.class);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Login over the API sends the MD5 of the password; the old password must now fail and the
        // new one succeed.
        assertFalse(api("common/login", "", map("username", "dafeng-pwd", "password", MD5.md5("secret1"))).get("success").getAsBoolean());
        assertTrue(api("common/login", "", map("username", "dafeng-pwd", "password", MD5.md5("secret2"))).get("success").getAsBoolean());
    }

    @Test
    public void refusedChanges() throws Exception {
        UpdPwdActivity change = openChange("dafeng-bad");
        submit(change, "", "secret2", "secret2");
        // The first five attempts are asserted right after the tap, without await, so each message
        // is expected at once. Their order shows which check wins: an empty old password is
        // reported even though the new pair is filled.
        assertEquals(change.getString(R.string.pwd_is_oldenmty), ShadowToast.getTextOfLatestToast());
        submit(change, "secret1", "", "");
        assertEquals(change.getString(R.string.pwd_is_enmty), ShadowToast.getTextOfLatestToast());
        submit(change, "secret1", "abcdef", "abcdef");
        assertEquals(change.getString(R.string.pwd_is_error), ShadowToast.getTextOfLatestToast());
        submit(change, "secret1", "secret2", "");
        assertEquals(change.getString(R.string.input_password_again), ShadowToast.getTextOfLatestToast());
        submit(change, "secret1", "secret2", "secret3");
        assertEquals(change.getString(R.string.password_not_equal), ShadowToast.getTextOfLatestToast());
        // This attempt passes the form checks, so its message comes from the server and is
        // awaited. Afterwards the submit button must be usable again, and the stored password must
        // still be secret1.
        submit(change, "wrong1", "secret2", "secret2");
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(view(change, R.id.bt_sumbit).isEnabled());
        assertTrue(api("common/login", "", map("username", "dafeng-bad", "password", MD5.md5("secret1"))).get("success").getAsBoolean());
    }
}
