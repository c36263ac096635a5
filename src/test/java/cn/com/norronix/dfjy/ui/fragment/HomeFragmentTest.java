/*
 * Checks the Home tab's feed for a person and for a company, and that its rows start the expected
 * screens. Accounts, companies and positions are set up through the API or the login helpers, and
 * a MainActivity is logged in. The feed is fetched with home, which waits for it to load. Rows are
 * then read as model objects through items and kinds, or tapped through open, which returns the
 * Intent the tap started. The static helpers are shared with other screens' tests that start from
 * the Home menu.
 */
package cn.com.norronix.dfjy.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.norronix.dfjy.model.Banners;
import cn.com.norronix.dfjy.model.Job;
import cn.com.norronix.dfjy.model.JobFair;
import cn.com.norronix.dfjy.model.Menus;
import cn.com.norronix.dfjy.model.Resume;
import cn.com.norronix.dfjy.model.TitleNav;
import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.google.gson.JsonObject;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.xutils.common.util.MD5;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorderel.wangxin.com.lorderel.ui.InterOnlineInfoActivity;
import lorderel.wangxin.com.lorderel.ui.JobListInfoActivity;
import lorderel.wangxin.com.lorderel.ui.JobListInfoActivityTest;
import lorderel.wangxin.com.lorderel.ui.OnlineRecruitmentActivity;
import lorderel.wangxin.com.lorderel.ui.PositionInfoActivity;
import lorderel.wangxin.com.lorderel.ui.company.WebResumeActivity;
import support.AppTest;

import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.login;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerCompany;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerPerson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home feed of each role, and each home item opening its screen.
 */
public class HomeFragmentTest extends AppTest {

    /**
     * Calls common/login directly, sending the MD5 of the password rather than the plain text, and
     * returns the response's "obj" object. Callers read token, userid and baseinfoid from that
     * object.
     */
    public static JsonObject loginApi(String name, String password) throws Exception {
        return api("common/login", "", map("username", name, "password", MD5.md5(password))).getAsJsonObject("obj");
    }

    /** A company that publishes a position, through the API. */
    public static String publish(String company, String position) throws Exception {
        // The company is registered through the login screen helper and then logged in over the
        // API, so its token and ids are available for the save call.
        registerCompany(company, "secret2");
        JsonObject user = loginApi(company, "secret2");
        // The returned "obj" string is the new position's id. The tests compare it with the ecd200
        // extra that opening the job puts on the Intent.
        return api("company/postPublish/save", user.get("token").getAsString(), map("userid", user.get("userid").getAsString(),
                "ecd001", user.get("baseinfoid").getAsString(), "ecd200", "", "aaq001", position, "acb216", "3")).get("obj").getAsString();
    }

    /** The home feed once it has loaded. */
    public static RecyclerView home(MainActivity main) {
        // Walks every attached fragment, so the Home tab only has to be among them, not selected.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragment) {
                RecyclerView feed = tab.getView().findViewById(cn.com.norronix.api.R.id.recyclerView);
                // The feed fills asynchronously. Waiting for more than two items means callers see
                // more than the first rows, and the null check avoids a crash before an adapter is
                // set.
                await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 2);
                return feed;
            }
        }
        // Reached when no HomeFragment is attached, so the test fails with a clear message instead
        // of a NullPointerException.
        throw new AssertionError("no Home tab");
    }

    /**
     * The cast assumes the feed's adapter is a MultiTypeAdapter; any other adapter throws
     * ClassCastException. The list holds the model objects in adapter order.
     */
    static List<?> items(RecyclerView feed) {
        return ((MultiTypeAdapter) feed.getAdapter()).getItems();
    }

    /**
     * Reduces the feed to the simple class names of its items, in order, so a whole layout can be
     * compared as one list. For personFeed this gives Banners, Menus, TitleNav and so on.
     */
    static List<String> kinds(RecyclerView feed) {
        List<String> kinds = new ArrayList<>();
        for (Object item : items(feed)) {
            kinds.add(item.getClass().getSimpleName());
        }
        return kinds;
    }

    /** Taps the item at the position (or its view with the id) and gives the intent it starts. */
    public static Intent open(MainActivity main, RecyclerView feed, int position, int id) {
        // Scrolling and idling first lay out the row. findViewHolderForAdapterPosition returns
        // null for a position that has no bound view, and the next line would then throw.
        feed.scrollToPosition(position);
        idle();
        // An id of 0 taps the whole row; any other id taps that child view, for example one entry
        // of the Menus row.
        View item = feed.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? item : item.findViewById(id)).performClick();
        idle();
        // Robolectric's shadow gives null when the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void personFeed() throws Exception {
        // One published position gives the person's feed a job to recommend. The company is
        // created with coordinates through JobListInfoActivityTest's helpers.
        JobListInfoActivityTest.publish(JobListInfoActivityTest.company("dafeng-feed", "33.21", "120.52"), "仓库管理员");
        registerPerson("13900000041", "secret1");
        RecyclerView feed = home(login("13900000041", "secret1"));
        // The person's feed has nine items: three JobFair rows under the first TitleNav, then a
        // second TitleNav and the single Job at index 8.
        assertEquals(Arrays.asList("Banners", "Menus", "TitleNav", "JobFair", "JobFair", "JobFair", "Filler", "TitleNav", "Job"), kinds(feed));
        // The first item is the banner, and it holds two images.
        assertEquals(2, ((Banners) items(feed).get(0)).getImages().size());
        // The recommended job shows names in place of its codes, as the job search does.
        Job job = (Job) items(feed).get(8);
        // Joining four fields with "|" checks them in one assertion, and a mismatch shows all four
        // at once.
        assertEquals("仓库管理员|大丰区|2015年|大学本科", String.join("|", job.aaq001, job.aab301, job.eec103, job.aac011));
    }

    @Test
    public void companyFeed() throws Exception {
        // The person gets a pcard saved over the API, so the company's feed has a resume to show.
        registerPerson("13900000042", "secret1");
        String person = loginApi("13900000042", "secret1").get("userid").getAsString();
        api("pcard/save", "", map("userid", person, "aac003", "李华", "aae005", "13900000042",
                "eec103", "2016", "eec358", "320904", "aac002", "320982199202020022"));
        registerCompany("dafeng-home", "secret2");
        MainActivity main = login("dafeng-home", "secret2");
        RecyclerView feed = home(main);
        // A company's feed is shorter than a person's: four items, with the Resume at index 3.
        assertEquals(Arrays.asList("Banners", "Menus", "TitleNav", "Resume"), kinds(feed));
        Resume resume = (Resume) items(feed).get(3);
        assertEquals("李华|女", resume.aac003 + "|" + resume.aac004);
        // Position 3 with id 0 taps the whole Resume row.
        Intent opened = open(main, feed, 3, 0);
        assertEquals(WebResumeActivity.class.getName(), opened.getComponent().getClassName());
        // Checks both the Intent's target and that the activity actually starts from it.
        assertTrue(show(opened).getClass() == WebResumeActivity.class);
    }

    @Test
    public void homeItemsOpenTheirScreens() throws Exception {
        // Keeps the new position's id to compare with the job row's extra further down.
        String ecd200 = publish("dafeng-open", "电工");
        registerPerson("13900000043", "secret1");
        MainActivity main = login("13900000043", "secret1");
        RecyclerView feed = home(main);
        // Position 1 is the Menus row; its mainTv3 entry starts the job list.
        assertEquals(JobListInfoActivity.class.getName(), open(main, feed, 1, com.baochuang.dafeng.R.id.mainTv3).getComponent().getClassName());
        // Position 3 is the first of the three JobFair rows.
        Intent fair = open(main, feed, 3, 0);
        assertEquals(InterOnlineInfoActivity.class.getName(), fair.getComponent().getClassName());
        // The tapped fair's ecd031 travels to the fair's screen as an extra of the same name.
        assertEquals(((JobFair) items(feed).get(3)).ecd031, fair.getStringExtra("ecd031"));
        // Index 8 is the only Job in the person's feed, the position published at the start of
        // this test.
        Intent job = open(main, feed, 8, 0);
        assertEquals(PositionInfoActivity.class.getName(), job.getComponent().getClassName());
        assertEquals(ecd200, job.getStringExtra("ecd200"));
        // The job fairs' "more" opens the whole list of fairs.
        assertTrue(((TitleNav) items(feed).get(2)).hasUri());
        // moreTv sits inside the TitleNav row at position 2. The started Intent is shown and cast
        // to the fairs list screen.
        OnlineRecruitmentActivity fairs = (OnlineRecruitmentActivity) show(open(main, feed, 2, com.baochuang.dafeng.R.id.moreTv));
        RecyclerView list = fairs.findViewById(lorderel.wangxin.com.lorderel.R.id.receivedListView);
        // The full list shows four fairs, one more than the three the Home feed lists.
        await(() -> list.getAdapter().getItemCount() == 4);
    }
}
