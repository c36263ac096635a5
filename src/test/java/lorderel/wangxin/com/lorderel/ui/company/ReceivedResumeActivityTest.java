/*
 * Holds the fixtures that InvitationInterViewActivityTest also uses: applicant() makes a person's
 * application to the test company, and invited() makes an interview from the first application,
 * both through the API. It also holds row, openFirst and list, which read and open list rows once
 * they are laid out. The tests mark a received résumé unsuitable and undo it, checking the
 * server's state by reopening the list each time. They also narrow a résumé search by city, sex
 * and education, waiting for the presenter to finish each request, and collect a résumé and then
 * remove it from the collection.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.ui.ProvinceActivity;
import lorderel.wangxin.com.lorderel.ui.ProvinceCityActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanySearchResumePresenter;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.home;
import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.loginApi;
import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.open;
import static lorderel.wangxin.com.lorderel.ui.JobListInfoActivityTest.company;
import static lorderel.wangxin.com.lorderel.ui.JobListInfoActivityTest.publish;
import static lorderel.wangxin.com.lorderel.ui.JobListInfoActivityTest.tapRow;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerPerson;
import static lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivityTest.approved;
import static lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivityTest.menu;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.back;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The résumés received with applications (viewing one, marking it unsuitable and undoing it),
 * searching résumés, and collecting a résumé and the collected résumés, from the company's Home
 * menu and Me tab.
 */
public class ReceivedResumeActivityTest extends AppTest {

    /** A person (王小明, a man in 大丰区) who applied for the position 仓库管理员 of the company 大丰港务, all through the API; gives the person's login. */
    public static JsonObject applicant(String phone) throws Exception {
        // The company is published at fixed coordinates with one position, whose ecd200 the
        // application needs; the person's card and application follow. The returned login holds
        // the token and userid the callers use.
        String ecd200 = publish(company("大丰港务", "33.21", "120.52"), "仓库管理员");
        registerPerson(phone, "secret1");
        JsonObject person = loginApi(phone, "secret1");
        String userid = person.get("userid").getAsString();
        api("pcard/save", "", map("userid", userid, "aac003", "王小明", "aae005", phone, "eec103", "2015", "eec358", "320904",
                "aac002", "320982199001010011"));
        api("person/applyPosition", person.get("token").getAsString(), map("userid", userid, "ecd200", ecd200, "eec123", "05"));
        return person;
    }

    /** 大丰港务 invites the applicant of its first application, through the API. */
    public static void invited() throws Exception {
        JsonObject company = loginApi("大丰港务", "secret2");
        String token = company.get("token").getAsString(), ecd001 = company.get("baseinfoid").getAsString();
        // Page 1 of queryCe33list is read, and its first application is the one invited.
        JsonObject application = api("company/queryCe33list", token, map("ecd001", ecd001, "curpage", "1"))
                .getAsJsonObject("obj").getAsJsonArray("list").get(0).getAsJsonObject();
        Map<String, String> form = map("ecd001", ecd001, "ecc009", "2030-06-01 09:30", "aae004", "张经理",
                "aae005", "13812345678", "aae006", "大丰区幸福路1号", "ecc008", "请带简历", "aae011", company.get("userid").getAsString());
        // These four keys are copied from the application, so the interview belongs to that person
        // and position.
        for (String field : new String[]{"eec033", "ecd200", "eec001", "eec002"}) {
            form.put(field, application.get(field).getAsString());
        }
        assertEquals("邀请成功", api("company/saveInterview", token, form).get("message").getAsString());
    }

    /** The texts of the views of a row of the list, joined by "|". */
    public static String row(RecyclerView list, int position, int... ids) {
        // idle lays out the rows first; a position that is not laid out has no view holder, and
        // the lookup would fail. For ids tv_workName and tv_workExp the result looks like
        // "name|2015年".
        idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return String.join("|", texts);
    }

    /** Taps the list's first row and shows the screen it opens. */
    public static <T extends Activity> T openFirst(Activity screen, RecyclerView list, Class<T> type) {
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(screen, type);
    }

    /** The Me menu's list screen (2 已收到简历, 4 收藏简历) once it shows the number of rows. */
    public static RecyclerView list(Activity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.receivedListView);
        // For 0 rows the test waits for the empty-list view, not for an adapter count; otherwise
        // it waits for the exact count.
        await(() -> rows == 0 ? view(screen, R.id.ll_list_null).getVisibility() == View.VISIBLE : list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void receivedResumes() throws Exception {
        applicant("13900001301");
        MainActivity main = approved("大丰港务");
        Activity received = menu(main, 2);
        RecyclerView list = list(received, 1);
        assertEquals("王小明|应聘职位：仓库管理员|2015年|大丰区", row(list, 0, R.id.tv_workName, R.id.tv_positionName, R.id.tv_workExp, R.id.tv_address));
        WebResumeActivity resume = openFirst(received, list, WebResumeActivity.class);
        // tv_call reads 不合适 (unsuitable) on a received résumé that has not been marked.
        assertEquals("不合适", ((TextView) view(resume, R.id.tv_call)).getText().toString());
        click(resume, R.id.tv_call);
        FeedBackActivity reason = next(resume, FeedBackActivity.class);
        type(reason, R.id.et_context, "经验不足");
        click(reason, R.id.send_sumber);
        back(reason, resume);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // Once the résumé is marked unsuitable, the interview button is hidden.
        assertEquals(View.GONE, view(resume, R.id.tv_interview).getVisibility());

        // Marked unsuitable on the server: opened again, the résumé offers only to undo it.
        Activity again = menu(main, 2);
        WebResumeActivity marked = openFirst(again, list(again, 1), WebResumeActivity.class);
        assertEquals(View.VISIBLE, view(marked, R.id.tv_feedback).getVisibility());
        click(marked, R.id.tv_feedback);
        await(() -> "取消不合适成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, view(marked, R.id.tv_interview).getVisibility());
        Activity undone = menu(main, 2);
        assertEquals(View.VISIBLE, view(openFirst(undone, list(undone, 1), WebResumeActivity.class), R.id.tv_interview).getVisibility());
    }

    /** The number of résumés the search shows once its last request has answered. */
    private static int found(CompanySearchResumeActivity search) {
        // The presenter is read by reflection, and isLoading false means its last request has
        // answered. An empty result shows ll_list_null and counts as 0, whatever the adapter still
        // holds.
        await(() -> !((CompanySearchResumePresenter) ReflectionHelpers.getField(search, "presenter")).isLoading());
        idle();
        return view(search, R.id.ll_list_null).getVisibility() == View.VISIBLE ? 0
                : ((RecyclerView) search.findViewById(R.id.resumeListView)).getAdapter().getItemCount();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone-size screen
    public void searchResumes() throws Exception {
        JsonObject person = applicant("13900001302");
        // ecc060 320904 is the wanted district that the city filter must match.
        api("person/resume/saveResumeWant", person.get("token").getAsString(), map("ecc060", "320904"));
        MainActivity main = approved("大丰港务");
        CompanySearchResumeActivity search = (CompanySearchResumeActivity) show(open(main, home(main), 1, com.baochuang.dafeng.R.id.mainTv3));
        RecyclerView list = search.findViewById(R.id.resumeListView);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("王小明|2015年|大丰区", row(list, 0, R.id.tv_workName, R.id.tv_workExp, R.id.tv_address));
        // 城市要求 江苏省 盐城市 finds him: the district he wants (大丰区) lies in that city.
        click(search, R.id.tv_comapny_resume_1);
        ProvinceActivity province = next(search, ProvinceActivity.class);
        ((ListView) view(province, R.id.listview_province)).performItemClick(null, 0, 0);
        ProvinceCityActivity city = next(province, ProvinceCityActivity.class);
        ListView cities = (ListView) view(city, R.id.listview_city);
        // The city list fills asynchronously, so the test waits for the adapter and its 6 cities
        // before picking index 4.
        await(() -> cities.getAdapter() != null && cities.getCount() == 6);
        cities.performItemClick(null, 4, 4);
        back(city, province);
        back(province, search);
        assertEquals(1, found(search));

        // 人员要求 scrolls to its sex group and buttons; 性别 不限 finds him still.
        click(search, R.id.tv_comapny_resume_3);
        // The sex group holds 3 choices, index 0 being 不限.
        RecyclerView sex = search.findViewById(R.id.gv_sex);
        await(() -> sex.getAdapter() != null && sex.getAdapter().getItemCount() == 3);
        View sure = view(search, R.id.bt_personnel_sumbit);
        // idle lays out the views so the submit button has a size to scroll to.
        idle();
        sure.requestRectangleOnScreen(new Rect(0, 0, sure.getWidth(), sure.getHeight()), true);
        Rect shown = new Rect();
        // The button counts as fully shown only when its visible rectangle is as tall as the
        // button.
        assertTrue(sure.getGlobalVisibleRect(shown) && shown.height() == sure.getHeight());
        tapRow(sex, 0);
        click(search, R.id.bt_personnel_sumbit);
        assertEquals(1, found(search));
        // Only doctors (博士研究生): none.
        click(search, R.id.tv_comapny_resume_3);
        // Row 0 of the education group is the one filter that matches no résumé.
        tapRow(search.findViewById(R.id.gv_edu), 0);
        click(search, R.id.bt_personnel_sumbit);
        assertEquals(0, found(search));
    }

    @Test
    public void collectResume() throws Exception {
        applicant("13900001303");
        MainActivity main = approved("大丰港务");
        Activity received = menu(main, 2);
        WebResumeActivity resume = openFirst(received, list(received, 1), WebResumeActivity.class);
        // The collect button on the received résumé must answer with 收藏成功.
        click(resume, R.id.job_iv_collcetion);
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // Menu item 4 lists collected résumés.
        Activity collected = menu(main, 4);
        RecyclerView list = list(collected, 1);
        assertEquals("王小明", row(list, 0, R.id.tv_workName));
        WebResumeActivity again = openFirst(collected, list, WebResumeActivity.class);
        click(again, R.id.job_iv_collcetion);
        await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // After removal, the collected list reopened must show its empty-list view.
        list(menu(main, 4), 0);
    }
}
