/*
 * Drives the job-intention screen from the résumé overview for a fresh person. Each save made
 * before all choices are filled must show the toast for the first field still missing; each choice
 * is then made through its own picker, and the final save returns to the overview. The test
 * reopens the screen to read the saved values back. It then queries the company-side search with
 * field-code pairs to check the résumé is found by them.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.widget.ExpandableListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeHangYeAllActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeProvinceAndCityActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeProvinceAndCtiyChildActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeTypeWorkActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeWorkTypeChildActivity;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.person;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeAllActivityTest.finder;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeAllActivityTest.found;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeBasicInfoActivityTest.pick;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.back;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.resume;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.text;
import static lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeHangYeAllActivityTest.choose;
import static lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeHangYeAllActivityTest.list;
import static org.junit.Assert.assertEquals;

/**
 * The job intention, from the résumé overview (Me tab, 我的简历): saved, shown again, and
 * searched for by companies.
 */
public class ResumeJobWantedActivityTest extends AppTest {

    /** Saving asks for the choice still missing. */
    private static void save(ResumeJobWantedActivity wanted, int missing) throws InterruptedException {
        // The title bar's right-hand text is the save button; the check reads only the latest
        // toast, so it must come right after the click it checks.
        click(wanted, R.id.title_righttv);
        assertEquals(wanted.getString(missing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jobIntention() throws Exception {
        ResumeAllActivity resume = resume(person("13900000541"));
        click(resume, R.id.ll_resume_job_intention);
        ResumeJobWantedActivity wanted = next(resume, ResumeJobWantedActivity.class);
        // Nothing is chosen yet, so validation names the first field; the later saves show it
        // checks the six fields in this order.
        save(wanted, R.string.toast_self_xz);
        click(wanted, R.id.ll_job_wanted_xz);
        pick(0);
        save(wanted, R.string.toast_self_gz);
        click(wanted, R.id.ll_job_wanted_gz);
        ResumeTypeWorkActivity types = next(wanted, ResumeTypeWorkActivity.class);
        // Ticks row 2 in the child list of work-type item 1 and backs out of both the child screen
        // and the picker.
        choose(types, 1, ResumeWorkTypeChildActivity.class, 2);
        back(types, wanted);
        save(wanted, R.string.toast_self_dz);
        click(wanted, R.id.ll_job_wanted_dz);
        ResumeProvinceAndCityActivity areas = next(wanted, ResumeProvinceAndCityActivity.class);
        choose(areas, 5, ResumeProvinceAndCtiyChildActivity.class, 3);
        back(areas, wanted);
        save(wanted, R.string.toast_self_hy);
        click(wanted, R.id.ll_job_wanted_hy);
        ResumeHangYeAllActivity industries = next(wanted, ResumeHangYeAllActivity.class);
        ExpandableListView list = list(industries);
        // Ticking these two rows gives the two comma-joined industries expected on the overview;
        // getChildAt counts laid-out rows, not adapter positions.
        list.getChildAt(1).findViewById(R.id.ll_pay_change).performClick();
        list.getChildAt(4).findViewById(R.id.ll_pay_change).performClick();
        industries.onBackPressed();
        back(industries, wanted);
        save(wanted, R.string.toast_self_qwxz);
        click(wanted, R.id.ll_et_job_wanted_qwxz);
        pick(2);
        save(wanted, R.string.toast_self_goto);
        click(wanted, R.id.ll_resume_jobwanted_totime);
        pick(0);
        // With every field filled, save is clicked without the missing-toast check, and the screen
        // closes back to the overview.
        click(wanted, R.id.title_righttv);
        back(wanted, resume);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Position name, area and salary are read from the overview together, so the wait ends
        // only once all three show the saved values.
        await(() -> "稻谷种植,计算机整机制造 江苏省盐城市大丰区 3000-5000元".equals(String.join(" ",
                text(resume, R.id.tv_r_psitionName), text(resume, R.id.tv_r_adr), text(resume, R.id.tv_r_money))));

        // Opened again, the screen shows what was saved.
        click(resume, R.id.ll_resume_job_intention);
        ResumeJobWantedActivity again = next(resume, ResumeJobWantedActivity.class);
        assertEquals("全职 计算机软件工程技术人员 江苏省盐城市大丰区 稻谷种植,计算机整机制造 3000-5000元 随时到岗",
                String.join(" ", text(again, R.id.job_wanted_xz), text(again, R.id.job_wanted_gz), text(again, R.id.job_wanted_dz),
                        text(again, R.id.job_wanted_hy), text(again, R.id.job_wanted_qwxz), text(again, R.id.resume_jobwanted_totime)));

        // Companies find the résumé by the intention's codes (one of several too).
        String company = finder();
        // Each pair searches by one saved field's code; the first two pairs return just this
        // person, and the last pair returns no one.
        assertEquals(Arrays.asList("王小明"), found(company, "acc343", "3911"));
        assertEquals(Arrays.asList("王小明"), found(company, "ecc060", "320904"));
        assertEquals(0, found(company, "acb21i", "01").size());
    }
}
