/*
 * Provides the picker helpers the job-intention tests use, and checks that pickers reopened on a
 * saved intention mark its choices. The test saves the intention straight through the API. It then
 * opens the work-type, area and industry pickers from the job-intention screen and reads what each
 * one shows as chosen.
 */
package lorderel.wangxin.com.lorderel.ui.utils_activity;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import org.junit.Test;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeAllActivity;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeJobWantedActivity;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.person;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.back;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.resume;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.text;
import static org.junit.Assert.assertEquals;

/**
 * The shared pickers of several choices the résumé's job intention opens (work types,
 * areas, industries), with their codes from the server's tables or the app's region data, show the
 * choices the résumé holds.
 */
public class ResumeHangYeAllActivityTest extends AppTest {

    /** The picker's list, once its items show. */
    public static ExpandableListView list(Activity picker) {
        ExpandableListView list = picker.findViewById(R.id.expandableListView);
        // More than two laid-out children means rows beyond the first groups have loaded;
        // getChildAt indexes these on-screen views, so item numbers match positions only while the
        // list is unscrolled.
        await(() -> list.getChildCount() > 2);
        return list;
    }

    /** Opens the child list of a group's item and chooses one of its rows, back on the picker. */
    public static void choose(Activity picker, int item, Class<? extends Activity> type, int row) {
        ExpandableListView list = list(picker);
        // Clicks the visible view at index item, passing the same position and id 0, which opens
        // the child screen of the given type.
        list.performItemClick(list.getChildAt(item), item, 0);
        Activity children = next(picker, type);
        ListView rows = children.findViewById(R.id.listview_city);
        // Waits until the wanted row is laid out, so getChildAt(row) is not null.
        await(() -> rows.getChildCount() > row);
        rows.getChildAt(row).findViewById(R.id.ll_ischeck).performClick();
        // Backs out of the child screen and then out of the picker, so the caller is back on the
        // screen that opened the picker.
        children.onBackPressed();
        back(children, picker).onBackPressed();
    }

    @Test
    public void pickersShowTheSavedChoices() throws Exception {
        MainActivity main = person("13900000403");
        // Saving through the API stores only codes, so the pickers must map the codes back to
        // names; ecc621 holds two comma-separated codes, matching the two names the work-type
        // picker shows.
        api("person/resume/saveResumeWant", User.get().token, map("ecc06z", "1", "ecc621", "2021003,4010101", "ecc060", "320904",
                "acc343", "0111", "acb21i", "01", "acc345", "1"));
        ResumeAllActivity resume = resume(main);
        click(resume, R.id.ll_resume_job_intention);
        ResumeJobWantedActivity wanted = next(resume, ResumeJobWantedActivity.class);
        click(wanted, R.id.ll_job_wanted_gz);
        ResumeTypeWorkActivity types = next(wanted, ResumeTypeWorkActivity.class);
        // Both saved work types show in the picker's two chosen-name fields.
        assertEquals("计算机软件工程技术人员 采购员", text(types, R.id.te_chiose1) + " " + text(types, R.id.te_chiose2));
        click(wanted, R.id.ll_job_wanted_dz);
        assertEquals("大丰区", text(next(wanted, ResumeProvinceAndCityActivity.class), R.id.te_chiose1));
        click(wanted, R.id.ll_job_wanted_hy);
        ExpandableListView industries = list(next(wanted, ResumeHangYeAllActivity.class));
        assertEquals("稻谷种植", ((TextView) industries.getChildAt(1).findViewById(R.id.tv_work_child)).getText().toString());
        // Row 1, the saved industry, shows its check mark while row 2 keeps it hidden, so the
        // marks follow the saved choice.
        assertEquals(View.VISIBLE, industries.getChildAt(1).findViewById(R.id.isivcheck).getVisibility());
        assertEquals(View.GONE, industries.getChildAt(2).findViewById(R.id.isivcheck).getVisibility());
    }
}
