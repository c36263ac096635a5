/*
 * Checks the News tab's categories for a guest and for a company, the article lists they open, and
 * the notices list a company can reach. news selects the tab and waits for the category count
 * expected for the role. The tests then tap a category with MeFragmentTest.tap and read the
 * resulting list with OnlineRecruitmentActivityTest.rows. open clicks a row that is already laid
 * out, without scrolling or idling.
 */
package cn.com.norronix.dfjy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Test;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.ui.InformationListActivity;
import lorderel.wangxin.com.lorderel.ui.WebStringActivity;
import lorderel.wangxin.com.lorderel.ui.company.NewsNoticeActivity;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.fragment.MeFragmentTest.tap;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.login;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerCompany;
import static lorderel.wangxin.com.lorderel.ui.OnlineRecruitmentActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The News tab's categories, news and policy articles, and notices for a company.
 */
public class NewsFragmentTest extends AppTest {

    /** Selects the News tab and gives its categories once they are there. */
    static RecyclerView news(MainActivity main, int count) {
        // News is taken to be the second-to-last tab, index N − 2 of N tabs, just before Me.
        TabLayout tabs = main.findViewById(cn.com.norronix.api.R.id.tabLayout);
        tabs.getTabAt(tabs.getTabCount() - 2).select();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof NewsFragment) {
                RecyclerView menu = tab.getView().findViewById(cn.com.norronix.api.R.id.recyclerView);
                // The caller passes the count it expects for the role: 6 for a guest and 9 for a
                // company in these tests.
                await(() -> menu.getAdapter().getItemCount() == count);
                return menu;
            }
        }
        // Fails when no NewsFragment is attached.
        throw new AssertionError("no News tab");
    }

    /**
     * Unlike tap, this neither scrolls nor idles. The row at the position must already have a
     * bound view, or findViewHolderForAdapterPosition returns null.
     */
    static Intent open(Activity screen, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void categoriesOpenArticlesOrNotices() throws Exception {
        // start gives a MainActivity with no one logged in.
        MainActivity guest = start();
        // Category 4 opens the training list; the assertion below expects its noteId extra to be 4
        // as well.
        Intent training = tap(guest, news(guest, 6), 4);
        assertEquals(InformationListActivity.class.getName(), training.getComponent().getClassName());
        assertEquals(4, training.getIntExtra("noteId", -1));
        registerCompany("dafeng-news", "secret2");
        MainActivity company = login("dafeng-news", "secret2");
        // A company sees nine categories, and the one at index 6 opens the notices screen instead
        // of an article list.
        assertEquals(NewsNoticeActivity.class.getName(), tap(company, news(company, 9), 6).getComponent().getClassName());
    }

    @Test
    public void articlesAreSearchedReadAndPlayed() throws Exception {
        MainActivity main = start();
        RecyclerView menu = news(main, 6);
        // Category 0 opens the policy list, which first shows two rows.
        InformationListActivity policies = (InformationListActivity) show(tap(main, menu, 0));
        rows(policies, R.id.listview_new, 2);
        EditText search = policies.findViewById(R.id.et_seach);
        // The search runs on the Enter key, so a full press is sent: ACTION_DOWN then ACTION_UP.
        search.setText("补贴");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // After the search the list holds one row, and tapping it opens the article in the web
        // screen.
        Intent read = open(policies, rows(policies, R.id.listview_new, 1), 0);
        assertEquals(WebStringActivity.class.getName(), read.getComponent().getClassName());
        // The article link points at the local test server on port 18081.
        assertEquals("http://127.0.0.1:18081/wxjy-api/article?id=1001", read.getStringExtra("url"));
        InformationListActivity training = (InformationListActivity) show(tap(main, menu, 4));
        // In the training list each row holds a video player; the first row's player carries the
        // video's url.
        JCVideoPlayerStandard player = rows(training, R.id.listview_new, 2).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.jc_video);
        assertEquals("http://127.0.0.1:18081/files/training.mp4", player.url);
    }

    @Test
    public void companyReadsNotices() throws Exception {
        registerCompany("dafeng-notice", "secret2");
        MainActivity main = login("dafeng-notice", "secret2");
        // The notices screen is reached the same way as in categoriesOpenArticlesOrNotices: nine
        // categories, index 6.
        NewsNoticeActivity notices = (NewsNoticeActivity) show(tap(main, news(main, 9), 6));
        // With three notices listed, row 1 opens the notice with id 7002.
        Intent read = open(notices, rows(notices, R.id.receivedListView, 3), 1);
        assertEquals("http://127.0.0.1:18081/wxjy-api/notice?id=7002", read.getStringExtra("url"));
    }
}
