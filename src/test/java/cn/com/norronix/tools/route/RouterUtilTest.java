/*
 * Checks that app links built by RouterUtil.getUri reach their pages through ARouter. follow
 * navigates from an activity, waits for the started Intent and shows it. The tests cover a plain
 * path, an unknown link that ends on NotFoundFragment, a web address opened in EpWebActivity, a
 * card-holder page with query parameters, and the tab-switching link that MainActivity handles in
 * onNewIntent.
 */
package cn.com.norronix.tools.route;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import cn.com.norronix.dfjy.ui.activity.EpWebActivity;
import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.dfjy.ui.activity.ScanItActivity;
import cn.com.norronix.dfjy.router.interceptor.CardInterceptorsTest;
import cn.com.norronix.dfjy.ui.fragment.overt.PersonalRegisterFragment;
import cn.com.norronix.dfjy.ui.fragment.service.DemoFragment;
import cn.com.norronix.tools.activity.SimpleActivity;
import cn.com.norronix.tools.fragment.NotFoundFragment;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An app link made by RouterUtil.getUri reaches its page.
 */
public class RouterUtilTest extends AppTest {

    /** Follows a link from the activity and shows the screen it opens. */
    static Activity follow(Activity from, String link) {
        // ARouter's navigation runs its interceptors on other threads, so the started Intent is
        // awaited instead of read right away.
        ARouter.getInstance().build(RouterUtil.getUri(link)).navigation(from);
        return show(await(() -> shadowOf(from).getNextStartedActivity()));
    }

    @Test
    public void linksReachTheirPages() throws Exception {
        MainActivity main = start();
        // A bare path such as /public/scanIt is turned into a full link by getUri.
        assertEquals(ScanItActivity.class, follow(main, "/public/scanIt").getClass());
        SimpleActivity register = (SimpleActivity) follow(main, "/public/personalRegister");
        assertEquals(PersonalRegisterFragment.class, register.getCurrentFragment().getClass());
        // A link with the app's own scheme but an unknown path still opens SimpleActivity, hosting
        // NotFoundFragment.
        SimpleActivity unknown = (SimpleActivity) follow(main, "ep-dfjy://dfjy.app/public/nothing");
        assertEquals(NotFoundFragment.class, unknown.getCurrentFragment().getClass());
        // An https link opens EpWebActivity, with the whole address unchanged in its url extra.
        EpWebActivity web = (EpWebActivity) follow(main, "https://www.example.org/news?id=1");
        assertEquals("https://www.example.org/news?id=1", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void cardDemoPageShowsToACardHolder() throws Exception {
        // Only a card holder gets past the card interceptors, so the account comes from withCard.
        MainActivity main = CardInterceptorsTest.withCard("13900000081");
        // The query string carries type=1 and a title for the page.
        SimpleActivity demo = (SimpleActivity) follow(main, "/service/demo?title=社保卡&type=1");
        DemoFragment page = (DemoFragment) demo.getCurrentFragment();
        // Idling lets the fragment read its arguments before getType is checked.
        idle();
        // The page's type matches the link's query, "1".
        assertEquals("1", page.getType());
    }

    @Test
    public void navigationLinkSwitchesTheTab() throws Exception {
        MainActivity main = start();
        // The same navigation link that ScanItTest reaches through a scanned code.
        ARouter.getInstance().build(RouterUtil.getUri("/public/navigation?tab=3")).navigation(main);
        Intent intent = await(() -> shadowOf(main).getNextStartedActivity());
        // MainActivity is single-task: Android hands the link to the running one.
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        TabLayout tabs = main.findViewById(cn.com.norronix.api.R.id.tabLayout);
        // tab=3 lands on tab position 2.
        assertEquals(2, tabs.getSelectedTabPosition());
    }
}
