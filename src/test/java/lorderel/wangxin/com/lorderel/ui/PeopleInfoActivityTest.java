package lorderel.wangxin.com.lorderel.ui;

import android.support.design.widget.TabLayout;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs P31 (log out) and P34 (an expired session goes back to login), from the Me tab's profile.
 */
public class PeopleInfoActivityTest extends AppTest {

    static PeopleInfoActivity openProfile(MainActivity main) throws InterruptedException {
        TabLayout tabs = main.findViewById(cn.com.norronix.api.R.id.tabLayout);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        click(main, com.baochuang.dafeng.R.id.userRl);
        return next(main, PeopleInfoActivity.class);
    }

    @Test
    public void logOut() throws Exception {
        LoginActivityTest.registerPerson("13900000011", "secret1");
        MainActivity main = LoginActivityTest.login("13900000011", "secret1");
        String token = User.get().token;
        PeopleInfoActivity profile = openProfile(main);
        click(profile, R.id.bt_outLogin);
        next(profile, LoginActivity.class);
        assertFalse(User.get().isLogined());
        // The server no longer takes the token either.
        assertEquals("40004", api("common/updateLogin", token, map("id", "x")).get("syscode").getAsString());
    }

    @Test
    public void expiredSessionGoesBackToLogin() throws Exception {
        LoginActivityTest.registerPerson("13900000012", "secret1");
        MainActivity main = LoginActivityTest.login("13900000012", "secret1");
        // The session ends on the server, e.g. logged out from another device.
        assertTrue(api("quitSystem", User.get().token, map("userid", User.get().getUserid())).get("success").getAsBoolean());
        UpdMiMaActivity change = next(openProfileAndClick(main, R.id.ll_updMima), UpdMiMaActivity.class);
        type(change, R.id.et_old_password, "secret1");
        type(change, R.id.et_password, "secret2");
        type(change, R.id.et_password_again, "secret2");
        click(change, R.id.bt_register);
        next(change, LoginActivity.class);
        assertEquals(change.getString(R.string.login_again), ShadowToast.getTextOfLatestToast());
    }

    private static PeopleInfoActivity openProfileAndClick(MainActivity main, int id) throws InterruptedException {
        PeopleInfoActivity profile = openProfile(main);
        click(profile, id);
        return profile;
    }
}
