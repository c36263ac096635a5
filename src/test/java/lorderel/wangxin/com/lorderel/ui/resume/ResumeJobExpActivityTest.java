/*
 * Besides testing work experience, provides the screen helpers the other résumé tests import.
 * These open the overview, hand a closed screen's result back, drive the date dialog, the
 * description editor and the industry/major picker, read text and delete a row. Tests work through
 * the screens and confirm results with toasts, list adapters and the person/resume/getResumeWork
 * answer. Helpers wait wherever the screens load asynchronously.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeHangYeActivity;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.person;
import static cn.com.norronix.dfjy.ui.fragment.MeFragmentTest.meMenu;
import static cn.com.norronix.dfjy.ui.fragment.MeFragmentTest.tap;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeBasicInfoActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Work experience, from the résumé overview (Me tab, 我的简历): added, edited, deleted.
 */
public class ResumeJobExpActivityTest extends AppTest {

    /** The résumé overview from the Me tab, once the résumé has loaded. */
    public static ResumeAllActivity resume(MainActivity main) {
        // A person's menu is awaited until it holds six items before item 0 is tapped. The
        // overview is returned only once its name field has text, so callers can read it at once.
        RecyclerView menu = meMenu(main);
        await(() -> menu.getAdapter().getItemCount() == 6);
        ResumeAllActivity resume = (ResumeAllActivity) show(tap(main, menu, 0));
        TextView name = resume.findViewById(R.id.tv_resumeName);
        await(() -> name.length() > 0);
        return resume;
    }

    /** The screen has closed: the screen that opened it gets its result, as on Android. */
    public static <T extends Activity> T back(Activity screen, T opener) {
        // Robolectric does not deliver a finished screen's result by itself. After waiting for the
        // screen to finish, its result code and intent are passed to the opener for the intent
        // that started it. Then idle() runs the work the result queued, so the opener has reacted
        // before this returns.
        await(screen::isFinishing);
        shadowOf(opener).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        return opener;
    }

    /** Confirms the date dialog on screen at the date, or at 至今 with a null year. */
    public static void date(Integer year, int month, int day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (year == null) {
            // The cancel button stands for 至今, as the row text 2015-07-01 - 至今 in workExperience
            // shows.
            dialog.findViewById(R.id.tv_cancle).performClick();
            return;
        }
        ((DatePicker) dialog.findViewById(R.id.tp_time)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    /** Writes the description on the editor the screen opens. */
    public static void describe(Activity from, String text) throws InterruptedException {
        // The editor must already have been opened from that screen. The text is saved and the
        // result handed back to it.
        ResumeAddEduAndJobInfoActivity editor = next(from, ResumeAddEduAndJobInfoActivity.class);
        type(editor, R.id.et_posts_content, text);
        click(editor, R.id.title_righttv);
        back(editor, from);
    }

    /** The industry/major picker the screen opens, once its items show. */
    public static ResumeHangYeActivity picker(Activity from) {
        ResumeHangYeActivity picker = next(from, ResumeHangYeActivity.class);
        ExpandableListView list = picker.findViewById(R.id.expandableListView);
        // Waits until more than two rows are laid out, so that row can find items.
        await(() -> list.getChildCount() > 2);
        return picker;
    }

    /** The picker's row of an item. */
    public static View row(ResumeHangYeActivity picker, String name) {
        ExpandableListView list = picker.findViewById(R.id.expandableListView);
        // Scans laid-out rows without a bound, skipping group rows because they lack
        // tv_work_child. The named item must therefore already be among the rendered rows.
        for (int i = 0; ; i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.tv_work_child);
            if (item != null && name.contentEquals(item.getText())) {
                return list.getChildAt(i);
            }
        }
    }

    /** Chooses an item of the picker, back on the screen. */
    public static void choose(ResumeHangYeActivity picker, String name, Activity from) {
        // The tap goes to the row's ll_pay_change view, after which the picker must finish and its
        // result goes back to the screen that opened it.
        row(picker, name).findViewById(R.id.ll_pay_change).performClick();
        back(picker, from);
    }

    public static String text(ListView list, int row, int id) {
        // Asks the adapter for a fresh view of the row, with no view to reuse, so the text comes
        // from the data even if the row is not on screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Deletes the first row of the list screen in its edit mode. */
    public static void delete(Activity list) throws InterruptedException {
        // The title-bar button puts the list into edit mode, which shows the delete icons. Only
        // the first laid-out row is deleted, and the success toast is awaited.
        click(list, R.id.title_righttv);
        ((ListView) list.findViewById(R.id.lv_add_job_listView)).getChildAt(0).findViewById(R.id.iv_del).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void workExperience() throws Exception {
        ResumeAllActivity resume = resume(person("13900000301"));
        click(resume, R.id.ll_resume_job_exp);
        ResumeJobExpActivity list = next(resume, ResumeJobExpActivity.class);
        click(list, R.id.ll_add_job_exp);
        ResumeAddJobExpActivity add = next(list, ResumeAddJobExpActivity.class);
        type(add, R.id.et_resume_company, "大丰农场");
        type(add, R.id.et_resume_bumen, "技术部");
        type(add, R.id.et_resume_company_zhiwei, "工程师");
        click(add, R.id.resume_into);
        date(2015, 7, 1);
        // Reopened and confirmed unmoved, the dialog keeps the date it shows.
        click(add, R.id.resume_into);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        click(add, R.id.ll_resume_out_company);
        // The leave date stays open, so the row below reads 至今.
        date(null, 0, 0);
        click(add, R.id.ll_resume_company_xz);
        pick(0);
        click(add, R.id.ll_resume_work_hy);
        choose(picker(add), "稻谷种植", add);
        click(add, R.id.ll_resume_work_ms);
        describe(add, "负责育秧和田间管理");
        click(add, R.id.title_righttv);
        back(add, list);
        ListView rows = list.findViewById(R.id.lv_add_job_listView);
        await(() -> rows.getAdapter().getCount() == 1);
        assertEquals("2015-07-01 - 至今", text(rows, 0, R.id.tv_edu_time));

        // Edited: the entry opens with what was saved.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ResumeAddJobExpActivity edit = next(list, ResumeAddJobExpActivity.class);
        assertEquals("稻谷种植", text(edit, R.id.tv_resume_company_hy));
        // The company type picked as item 0 on the add screen must come back on the edit screen;
        // the finished add screen is still readable.
        assertEquals(text(add, R.id.tv_resume_company_xz), text(edit, R.id.tv_resume_company_xz));
        assertEquals("负责育秧和田间管理", text(edit, R.id.tv_infoshow));
        type(edit, R.id.et_resume_company_zhiwei, "高级工程师");
        click(edit, R.id.title_righttv);
        back(edit, list);
        // The list updates after the result arrives, so the new position is awaited in row 0.
        await(() -> "高级工程师".equals(text(rows, 0, R.id.tv_edu_zy)));

        list.onBackPressed();
        ListView overview = back(list, resume).findViewById(R.id.jobListView);
        // Right after the list closes, the overview's adapter may still be null, so that is
        // checked before its first row is read.
        await(() -> overview.getAdapter() != null && "高级工程师".equals(text(overview, 0, R.id.tv_softName)));
        assertEquals("大丰农场", text(overview, 0, R.id.tv_edu_school));

        click(resume, R.id.ll_resume_job_exp);
        delete(next(resume, ResumeJobExpActivity.class));
        assertEquals(0, api("person/resume/getResumeWork", User.get().token, map()).getAsJsonArray("obj").size());
    }

    @Test
    public void deleteTappedTwiceRemovesOneEntry() throws Exception {
        MainActivity main = person("13900000303");
        for (String company : new String[]{"大丰农场", "大丰港务"}) {
            // Two entries are seeded through the API with an empty eec004, and the list is then
            // awaited until it shows both.
            api("person/resume/saveResumeWork", User.get().token, map("eec004", "", "aab004", company, "acc321", "2015-07-01"));
        }
        ResumeAllActivity resume = resume(main);
        click(resume, R.id.ll_resume_job_exp);
        ResumeJobExpActivity list = next(resume, ResumeJobExpActivity.class);
        ListView rows = list.findViewById(R.id.lv_add_job_listView);
        await(() -> rows.getAdapter().getCount() == 2);
        click(list, R.id.title_righttv);
        View delete = rows.getChildAt(1).findViewById(R.id.iv_del);
        // Toasts are reset so the count below measures only the two taps.
        ShadowToast.reset();
        delete.performClick();
        delete.performClick();
        // Two toasts must follow the two taps, yet only one entry goes: both the list and the
        // server keep one.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(1, api("person/resume/getResumeWork", User.get().token, map()).getAsJsonArray("obj").size());
    }

    @Test
    public void emptyFieldsShowTheirMessages() throws Exception {
        ResumeAllActivity resume = resume(person("13900000302"));
        click(resume, R.id.ll_resume_job_exp);
        ResumeJobExpActivity jobs = next(resume, ResumeJobExpActivity.class);
        click(jobs, R.id.ll_add_job_exp);
        // Each add screen saved while empty names its first required field. The overview is tapped
        // again between screens while the earlier ones are still open.
        click(next(jobs, ResumeAddJobExpActivity.class), R.id.title_righttv);
        assertEquals("入职时间不能为空", ShadowToast.getTextOfLatestToast());
        click(resume, R.id.ll_resume_edu_exp);
        ResumeEduExpActivity schools = next(resume, ResumeEduExpActivity.class);
        click(schools, R.id.ll_add_job_exp);
        click(next(schools, ResumeAddEduExpActivity.class), R.id.title_righttv);
        assertEquals("入学日期不能为空", ShadowToast.getTextOfLatestToast());
        click(resume, R.id.ll_resume_project_exp);
        ResumeProjectExpActivity languages = next(resume, ResumeProjectExpActivity.class);
        click(languages, R.id.ll_add_job_exp);
        click(next(languages, ResumeAddYuYanExpActivity.class), R.id.title_righttv);
        assertEquals("语种不能为空", ShadowToast.getTextOfLatestToast());
    }
}
