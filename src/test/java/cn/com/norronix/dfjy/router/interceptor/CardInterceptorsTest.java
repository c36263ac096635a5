/*
 * Each test logs in with a fresh phone number, then reaches a card-protected page in one of two
 * ways: by tapping the Service tab's menu or by building a route directly. It then checks where
 * the interceptors send the user: to a dialog asking to claim the card, the claim screen, the card
 * service's check page, or the page itself.
 */
package cn.com.norronix.dfjy.router.interceptor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.com.norronix.dfjy.api.WebApi;
import cn.com.norronix.dfjy.ui.activity.EpWebActivity;
import cn.com.norronix.dfjy.ui.activity.GoToEsscActivity;
import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.dfjy.ui.fragment.ServiceFragment;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import hc.mhis.paic.com.essclibrary.EsscPageActivity;
import lorderel.wangxin.com.lorderel.bean.User;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.act;
import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.certified;
import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.person;
import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.routed;
import static cn.com.norronix.dfjy.ui.fragment.MeFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route interceptors of the card: the real-person check of the Service tab's pages
 * and the card check by password, face or SMS.
 */
public class CardInterceptorsTest extends AppTest {

    /** Selects the Service tab and gives its menu once loaded. */
    public static RecyclerView serviceMenu(MainActivity main) {
        ((TabLayout) main.findViewById(cn.com.norronix.api.R.id.tabLayout)).getTabAt(1).select();
        // Takes the first ServiceFragment among the added fragments; if none is found, the helper
        // fails with AssertionError.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ServiceFragment) {
                RecyclerView menu = tab.getView().findViewById(cn.com.norronix.api.R.id.recyclerView);
                // More than one item is required, so the menu counts as loaded only once item
                // index 1, the one the tests tap, exists.
                await(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 1);
                return menu;
            }
        }
        throw new AssertionError("no Service tab");
    }

    public static AlertDialog offer() {
        // The supplier yields the latest dialog only when it is a showing AlertDialog, and null
        // otherwise, so a dismissed or different dialog is never returned.
        return await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
    }

    /** A person who has claimed the card, as the app saves it. */
    public static MainActivity withCard(String phone) throws Exception {
        MainActivity main = person(phone);
        // Saves the card through the server API with the logged-in token, so the app sees a
        // claimed card without going through the card screens.
        api("common/card/save", User.get().token, map("baseinfoid", User.get().getBaseinfoid(), "aac003", "王小明",
                "actiontype", "{\"actionType\":\"001\",\"signNo\":\"3209821990\"}"));
        return main;
    }

    @Test
    public void servicePageAsksToClaimTheCardFirst() throws Exception {
        MainActivity main = person("13900000061");
        RecyclerView menu = serviceMenu(main);
        // For a person without a card, tapping item 1 must bring up the claim dialog with the
        // please_goto_real_person message.
        tap(main, menu, 1);
        AlertDialog dialog = offer();
        assertEquals(main.getString(com.baochuang.dafeng.R.string.please_goto_real_person),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity go = routed(main, null);
        assertTrue(go instanceof GoToEsscActivity);
        act(next(go, EsscPageActivity.class), "001");
        // The claim is polled until the server reports "1", and only then is the same item tapped
        // again, this time reaching EpWebActivity.
        await(() -> "1".equals(certified()));
        Activity page = routed(main, tap(main, menu, 1));
        assertTrue(page instanceof EpWebActivity);
    }

    @Test
    public void pageAskingForThePasswordOpensOnceChecked() throws Exception {
        MainActivity main = withCard("13900000062");
        String url = WebApi.getMine().replace("realPerson", "pwdAuth");
        ARouter.getInstance().build(RouterUtil.getUri(url)).navigation(main);
        EsscPageActivity check = (EsscPageActivity) routed(main, null);
        // Doing the check page's 009 action lets navigation go on: EpWebActivity opens with the
        // same url, and the check page finishes.
        act(check, "009");
        Intent opened = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(EpWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(url, opened.getStringExtra("url"));
        assertTrue(check.isFinishing());
    }

    @Test
    public void claimPageStaysOpenToOneWithoutCard() throws Exception {
        MainActivity main = person("13900000063");
        ARouter.getInstance().build(RouterUtil.getUri("/service/goToEssc?permissions=pwdAuth")).navigation(main);
        // A person without a card reaches the claim screen itself, with no check page in between,
        // even when pwdAuth is asked for.
        assertTrue(routed(main, null) instanceof GoToEsscActivity);
    }

    @Test
    public void demoPageAsksForTheCard() throws Exception {
        MainActivity main = person("13900000064");
        ARouter.getInstance().build(RouterUtil.getUri("/service/demo")).navigation(main);
        // Only the wait for a showing dialog is checked; neither its message nor its buttons are
        // inspected.
        offer();
    }
}
