package cn.com.norronix.dfjy.ui.activity;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import hc.mhis.paic.com.essclibrary.EsscPageActivity;
import lorderel.wangxin.com.lorderel.bean.User;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.home;
import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.loginApi;
import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.open;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.login;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerPerson;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The e-social-security card, from the Home menu's 电子社保卡: claiming it and unbinding it.
 */
public class GoToEsscActivityTest extends AppTest {

    /** A person with a name and ID card (the personal card), logged in through the screens. */
    public static MainActivity person(String phone) throws Exception {
        registerPerson(phone, "secret1");
        api("pcard/save", "", map("userid", loginApi(phone, "secret1").get("userid").getAsString(), "aac003", "王小明",
                "aae005", phone, "eec103", "2015", "eec358", "320904", "aac002", "320982199001010011"));
        return login(phone, "secret1");
    }

    /** "1" once the person has claimed the card, as the server tells the app. */
    public static String certified() {
        try {
            return api("common/card/iscertified", User.get().token, map("username", User.get().getUsername())).get("obj").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen the activity starts through a route (routes answer on another thread). */
    public static Activity routed(Activity from, Intent already) {
        return show(already != null ? already : await(() -> shadowOf(from).getNextStartedActivity()));
    }

    /** Does the action of the card service's page. */
    public static void act(Activity page, String actionType) {
        page.getWindow().getDecorView().findViewWithTag(actionType).performClick();
        idle();
    }

    @Test
    public void claimAndUnbindTheCard() throws Exception {
        MainActivity main = person("13900000051");
        Activity go = routed(main, open(main, home(main), 1, com.baochuang.dafeng.R.id.mainTv2));
        EsscPageActivity page = next(go, EsscPageActivity.class);
        act(page, "001");
        await(() -> "1".equals(certified()));
        page.onBackPressed();
        await(go::isFinishing);

        Activity again = routed(main, open(main, home(main), 1, com.baochuang.dafeng.R.id.mainTv2));
        EsscPageActivity unbind = next(again, EsscPageActivity.class);
        act(unbind, "003");
        await(() -> unbind.isFinishing() && again.isFinishing());
        assertEquals("0", certified());
    }
}
