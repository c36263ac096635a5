/*
 * Holds the login helpers that the other screen tests build on, along with tests of logging in.
 * registerPerson and registerCompany create accounts only through the server's API. login then
 * drives the real screens from a fresh start through openLogin and returns the MainActivity for
 * further navigation. The tests check the logged-in User, the tabs for a person and for a company,
 * an SMS-code login whose push id later reaches a company, and refusals of empty and wrong
 * passwords.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.support.design.widget.TabLayout;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.google.gson.JsonObject;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.MD5;

import java.util.Arrays;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.users.RemoteInterviewActivityTest;
import standin.Accounts;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.loginApi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in with user name and password, from the Me tab's login entry.
 */
public class LoginActivityTest extends AppTest {

    /** A person account made through the server's API, as the app's registration form makes it. */
    public static void registerPerson(String phone, String password) throws Exception {
        // Accounts.lastCode below reads back the code sent to this phone, so this request has to
        // come before the save.
        assertTrue(api("verifycode/app/getCode", "", map("mobile", phone)).get("success").getAsBoolean());
        assertTrue(api("pregist/save", "", map("username", phone, "password", MD5.md5(password), "fromaddr", "03",
                "mobileverifycode", Accounts.lastCode(phone))).get("success").getAsBoolean());
    }

    /** A company account with its company card, made through the server's API. */
    public static void registerCompany(String name, String password) throws Exception {
        JsonObject user = api("common/companyRegister", "", map("username", name, "password", MD5.md5(password), "fromaddr", "02"))
                .getAsJsonObject("obj");
        // The company card is saved against the userid the registration returned. The assertion
        // stops the test if the save fails.
        assertTrue(api("ccard/save", "", map("userid", user.get("userid").getAsString())).get("success").getAsBoolean());
    }

    /** Opens the login screen from the Me tab of a logged-out user. */
    public static LoginActivity openLogin(MainActivity main) throws InterruptedException {
        TabLayout tabs = main.findViewById(cn.com.norronix.api.R.id.tabLayout);
        // The last tab is treated as the Me tab for both persons and companies, though a person
        // has four tabs and a company three.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        click(main, com.baochuang.dafeng.R.id.loginTv);
        return next(main, LoginActivity.class);
    }

    /** Logs in through the screens, from the start; gives the main screen the login opens. */
    public static MainActivity login(String name, String password) throws Exception {
        LoginActivity login = openLogin(start());
        type(login, R.id.et_username, name);
        type(login, R.id.et_password, password);
        click(login, R.id.bt_login);
        return next(login, MainActivity.class);
    }

    @Test
    public void personLogsIn() throws Exception {
        registerPerson("13900000001", "secret1");
        MainActivity main = login("13900000001", "secret1");
        User user = User.get();
        assertTrue(user.isLogined());
        assertFalse(user.isCompany());
        assertEquals("13900000001", user.getPersonalInfo().aae005);
        // A person gets four tabs, among them 服务, which is missing from a company's three.
        assertEquals(Arrays.asList("首页", "服务", "资讯", "我的"), WelcomeActivityTest.tabs(main));
    }

    @Test
    public void personLogsInWithACode() throws Exception {
        registerPerson("13900000003", "secret1");
        String userid = loginApi("13900000003", "secret1").get("userid").getAsString();
        api("pcard/save", "", map("userid", userid, "aac003", "王小明",
                "aae005", "13900000003", "eec103", "2015", "eec358", "320904", "aac002", "320982199001010027"));
        // eec001 comes from the personal card saved just above, read under ce02, and the company's
        // invitation below needs it.
        String eec001 = api("person/getPersonIndexInfo", "", map("userid", userid)).getAsJsonObject("obj")
                .getAsJsonObject("ce02").get("eec001").getAsString();
        LoginActivity login = openLogin(start());
        // tv_sms_login switches the form to phone and code, so the phone goes into et_iphone_user,
        // not et_username.
        click(login, R.id.tv_sms_login);
        type(login, R.id.et_iphone_user, "13900000003");
        click(login, R.id.tv_send_sms);
        // await gives back the code once the send request has produced one for this phone, so
        // typing waits until it exists.
        type(login, R.id.et_sms_number, await(() -> Accounts.lastCode("13900000003")));
        click(login, R.id.bt_login);
        next(login, MainActivity.class);
        // The device's push id reaches the server, which rings the person with it for a video interview.
        JsonObject company = RemoteInterviewActivityTest.invites(eec001);
        JsonObject row = api("company/remoteFeedbackList", company.get("token").getAsString(), map("ecd001",
                company.get("baseinfoid").getAsString(), "curpage", "1")).getAsJsonObject("obj").getAsJsonArray("list").get(0).getAsJsonObject();
        // The first row of the company's remote feedback list must carry this device's push
        // registration id, read from the login screen's context.
        assertEquals(JPushInterface.getRegistrationID(login), row.get("registrationid").getAsString());
    }

    @Test
    public void companyComesBackToCompanyTabs() throws Exception {
        registerCompany("dafeng-co", "secret2");
        MainActivity main = login("dafeng-co", "secret2");
        assertTrue(User.get().isCompany());
        assertEquals(Arrays.asList("首页", "资讯", "我的"), WelcomeActivityTest.tabs(main));
    }

    @Test
    public void refusedLogins() throws Exception {
        registerPerson("13900000002", "secret3");
        LoginActivity login = openLogin(start());
        type(login, R.id.et_username, "13900000002");
        click(login, R.id.bt_login);
        // The empty password is refused on the device. The toast is checked at once, with no wait,
        // and its text comes from the app's string resources.
        assertEquals(login.getString(R.string.password_cannot_null), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "wrong");
        click(login, R.id.bt_login);
        // The wrong password goes to the server and the toast shows the server's message, so the
        // test waits for it.
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(User.get().isLogined());
        // Neither refusal started a screen, so the login screen stays.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
