/*
 * Drives the change-password screen the way a person reaches it: a phone is registered with
 * secret1, logged in, taken to the profile page and sent through its change-password row. The
 * form's three fields are then filled and its button tapped. Success is judged two ways: by the
 * toast and the screen finishing, and by asking the login endpoint directly whether the old and
 * new passwords are accepted. The refusal test feeds the same open form a run of bad inputs and
 * checks each toast. It ends with a wrong old password, after which secret1 must still log in.
 */
package lorderel.wangxin.com.lorderel.ui;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.MD5;

import lorderel.wangxin.com.lorderel.R;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A person changes the password, from the account page's 修改密码.
 */
public class UpdMiMaActivityTest extends AppTest {

    /**
     * Registers the given phone before logging in with it, so each test passes a phone of its own.
     */
    private static UpdMiMaActivity open(String phone) throws Exception {
        LoginActivityTest.registerPerson(phone, "secret1");
        PeopleInfoActivity profile = PeopleInfoActivityTest.openProfile(LoginActivityTest.login(phone, "secret1"));
        click(profile, R.id.ll_updMima);
        return next(profile, UpdMiMaActivity.class);
    }

    /**
     * All three fields are typed on every call, even when empty, so one submit overwrites whatever
     * an earlier submit left in the form.
     */
    private static void submit(UpdMiMaActivity change, String old, String password, String again) throws InterruptedException {
        type(change, R.id.et_old_password, old);
        type(change, R.id.et_password, password);
        type(change, R.id.et_password_again, again);
        click(change, R.id.bt_register);
    }

    @Test
    public void personChangesPassword() throws Exception {
        UpdMiMaActivity change = open("13900000064");
        submit(change, "secret1", "secret2", "secret2");
        await(() -> change.getString(R.string.updSuesscc).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(change.isFinishing());
        // Both passwords are sent as their MD5 through the same xutils helper: after the change,
        // the old one must fail and the new one succeed.
        assertFalse(api("common/login", "", map("username", "13900000064", "password", MD5.md5("secret1"))).get("success").getAsBoolean());
        assertTrue(api("common/login", "", map("username", "13900000064", "password", MD5.md5("secret2"))).get("success").getAsBoolean());
    }

    @Test
    public void refusedChanges() throws Exception {
        UpdMiMaActivity change = open("13900000065");
        submit(change, "", "secret2", "secret2");
        // Each submit makes one field bad and keeps the rest valid, so the toast names that
        // field's rule; these toasts are read without waiting, so they appear before any server
        // call.
        assertEquals(change.getString(R.string.oldpassword_cannot_null), ShadowToast.getTextOfLatestToast());
        submit(change, "secret1", "", "");
        assertEquals(change.getString(R.string.pwd_is_enmty), ShadowToast.getTextOfLatestToast());
        submit(change, "secret1", "123456", "123456");
        assertEquals(change.getString(R.string.pwd_is_error), ShadowToast.getTextOfLatestToast());
        submit(change, "secret1", "secret2", "");
        assertEquals(change.getString(R.string.input_password_again), ShadowToast.getTextOfLatestToast());
        submit(change, "secret1", "secret2", "secret3");
        assertEquals(change.getString(R.string.password_not_equal), ShadowToast.getTextOfLatestToast());
        submit(change, "wrong1", "secret2", "secret2");
        // Only the wrong old password needs the server, so its toast is awaited, and the login
        // check after it shows secret1 was not replaced.
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(api("common/login", "", map("username", "13900000065", "password", MD5.md5("secret1"))).get("success").getAsBoolean());
    }
}
