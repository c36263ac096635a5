/*
 * Checks the Me tab for a person and for a company whose information has not been approved. meMenu
 * selects the last tab and finds MeFragment's list. tap clicks one row and returns the Intent it
 * started. openEach runs tap over every row and shows each screen. Menu counts are awaited by the
 * tests themselves, because meMenu does not wait.
 */
package cn.com.norronix.dfjy.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorderel.wangxin.com.lorderel.R;
import support.AppTest;

import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.login;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerCompany;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerPerson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab's profile panel and the menu of the account's role, each item opening its screen.
 */
public class MeFragmentTest extends AppTest {

    /** Selects the Me tab and gives its menu. */
    public static RecyclerView meMenu(MainActivity main) {
        // The Me tab is taken to be the last tab: with N tabs, index N − 1 is selected.
        TabLayout tabs = main.findViewById(cn.com.norronix.api.R.id.tabLayout);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MeFragment) {
                // Returns the list as soon as the fragment is found, possibly still empty. Callers
                // await the item count before tapping.
                return tab.getView().findViewById(cn.com.norronix.api.R.id.recyclerView);
            }
        }
        // Fails the test when no MeFragment is attached after the tab switch.
        throw new AssertionError("no Me tab");
    }

    /** Taps each menu item and shows the screen it opens; gives their names. */
    private static List<String> openEach(MainActivity main, RecyclerView menu) {
        // Collects simple class names in menu order, so the person test can compare the whole menu
        // with one list.
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            // show starts each Intent, so a row that starts nothing gives null here and makes show
            // fail for that row.
            opened.add(show(tap(main, menu, i)).getClass().getSimpleName());
        }
        return opened;
    }

    /**
     * Like HomeFragmentTest.open with an id of 0. It always clicks the whole row and returns null
     * when nothing started.
     */
    public static Intent tap(MainActivity main, RecyclerView menu, int position) {
        // Scrolling and idling first lay out the row; otherwise findViewHolderForAdapterPosition
        // returns null for an unbound position.
        menu.scrollToPosition(position);
        idle();
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void personSeesProfileAndMenu() throws Exception {
        registerPerson("13900000021", "secret1");
        MainActivity main = login("13900000021", "secret1");
        RecyclerView menu = meMenu(main);
        // A person's menu has six rows, one for each screen asserted below.
        await(() -> menu.getAdapter().getItemCount() == 6);
        View panel = main.findViewById(com.baochuang.dafeng.R.id.mePanel);
        // The masked phone keeps the first four digits and the last one. 13900000021 becomes 1390
        // + ****** + 1, so eleven characters in all.
        assertEquals("1390******1", ((TextView) panel.findViewById(com.baochuang.dafeng.R.id.subTitleTv)).getText().toString());
        assertEquals(Arrays.asList("ResumeAllActivity", "JobCollectionActivity", "JobAppcationActivity",
                "InterviewInvitationActivity", "LookPositionActivity", "RemoteInterviewActivity"), openEach(main, menu));
    }

    @Test
    public void unapprovedCompanyIsAskedToCompleteItsInfo() throws Exception {
        registerCompany("dafeng-me", "secret2");
        MainActivity main = login("dafeng-me", "secret2");
        RecyclerView menu = meMenu(main);
        // A company's menu has ten rows: index 0 is resume search and index 9 is settings.
        await(() -> menu.getAdapter().getItemCount() == 10);
        assertEquals("CompanySearchResumeActivity", show(tap(main, menu, 0)).getClass().getSimpleName());
        assertEquals("SettingActivity", show(tap(main, menu, 9)).getClass().getSimpleName());
        // 职位管理 waits for the staff's approval of the company's information.
        assertEquals(null, tap(main, menu, 1));
        // Robolectric records the most recently shown dialog; its tv_version_name text carries the
        // prompt.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString().contains("请先完善"));
    }
}
