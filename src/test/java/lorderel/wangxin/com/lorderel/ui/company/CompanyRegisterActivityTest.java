/*
 * Reaches the company form the way a user does: from the login screen's register link to the
 * personal page, then through its company link. fill types the name and both passwords and taps
 * register. On success the company info screen opens with type "1" and a logged-in company user
 * with a base-info id. The refusal test runs each check in turn against a name that is already
 * registered.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import cn.com.norronix.tools.activity.SimpleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;
import lorderel.wangxin.com.lorderel.ui.LoginActivityTest;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Registering a company, from the login screen's "注册" and its company link.
 */
public class CompanyRegisterActivityTest extends AppTest {

    private static CompanyRegisterActivity openForm() throws Exception {
        LoginActivity login = LoginActivityTest.openLogin(start());
        click(login, R.id.tv_register);
        SimpleActivity personal = next(login, SimpleActivity.class);
        // idle() lets the personal page finish building, so its company link exists before it is
        // clicked.
        idle();
        click(personal, com.baochuang.dafeng.R.id.companyTv);
        return next(personal, CompanyRegisterActivity.class);
    }

    private static void fill(CompanyRegisterActivity form, String name, String password, String again) throws Exception {
        type(form, R.id.et_phone, name);
        type(form, R.id.et_password, password);
        type(form, R.id.et_password_again, again);
        click(form, R.id.bt_register);
    }

    @Test
    public void companyRegisters() throws Exception {
        CompanyRegisterActivity form = openForm();
        fill(form, "13900000071", "abc123", "abc123");
        MeCompanyInfoActivity info = next(form, MeCompanyInfoActivity.class);
        // The info screen is opened with type "1" after registering.
        assertEquals("1", info.getIntent().getStringExtra("type"));
        User user = User.get();
        assertTrue(user.isLogined() && user.isCompany());
        assertFalse(user.getBaseinfoid().isEmpty());
        assertEquals("13900000071", user.phone);
    }

    @Test
    public void refusedInput() throws Exception {
        LoginActivityTest.registerCompany("13900000072", "abc123");
        CompanyRegisterActivity form = openForm();
        fill(form, "", "abc123", "abc123");
        assertEquals(form.getString(R.string.username_cannot_null), ShadowToast.getTextOfLatestToast());
        // A four-character password is refused with the company password rule, not the person one.
        fill(form, "13900000072", "1234", "1234");
        assertEquals(form.getString(R.string.pwd_company_error), ShadowToast.getTextOfLatestToast());
        fill(form, "13900000072", "abc123", "abc124");
        assertEquals(form.getString(R.string.password_not_equal), ShadowToast.getTextOfLatestToast());
        // Only the duplicate-name check needs the server, so only its toast is awaited, and the
        // user must still be logged out.
        fill(form, "13900000072", "abc123", "abc123");
        await(() -> "该用户已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(User.get().isLogined());
    }
}
