/*
 * One test walks an education entry through its whole life. It is added with dates, level, major
 * and description, shown in the list, edited to a new major, shown on the overview and finally
 * deleted. Every screen helper comes from ResumeJobExpActivityTest, so each screen that closes is
 * handed back with back. The test ends by checking that the server holds no entries.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeHangYeActivity;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.person;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeBasicInfoActivityTest.pick;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.*;
import static org.junit.Assert.assertEquals;

/**
 * Education, from the résumé overview (Me tab, 我的简历): added, edited, deleted.
 */
public class ResumeEduExpActivityTest extends AppTest {

    @Test
    public void education() throws Exception {
        ResumeAllActivity resume = resume(person("13900000311"));
        click(resume, R.id.ll_resume_edu_exp);
        ResumeEduExpActivity list = next(resume, ResumeEduExpActivity.class);
        click(list, R.id.ll_add_job_exp);
        ResumeAddEduExpActivity add = next(list, ResumeAddEduExpActivity.class);
        type(add, R.id.et_edu_school_name, "南京大学");
        click(add, R.id.ll_edu_school_to);
        date(2010, 9, 1);
        click(add, R.id.ll_edu_school_out);
        date(2014, 6, 30);
        click(add, R.id.ll_edu_school_xl);
        pick(0);
        click(add, R.id.ll_edu_school_zy);
        choose(picker(add), "外国语言文学类", add);
        click(add, R.id.ll_edu_school_ms);
        describe(add, "主修英语语言文学");
        click(add, R.id.title_righttv);
        back(add, list);
        ListView rows = list.findViewById(R.id.lv_add_job_listView);
        // The list fills only after the result is handed back, so its row count is awaited before
        // any row is read.
        await(() -> rows.getAdapter().getCount() == 1);
        assertEquals("外国语言文学类", text(rows, 0, R.id.tv_edu_zy));
        assertEquals("2010-09-01 - 2014-06-30", text(rows, 0, R.id.tv_edu_time));

        // Edited: the major picker opens with the saved major checked.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ResumeAddEduExpActivity edit = next(list, ResumeAddEduExpActivity.class);
        // The level chosen on the add screen, still readable on that finished screen, must
        // reappear on the edit screen.
        assertEquals(text(add, R.id.tv_edu_school_xl), text(edit, R.id.tv_edu_school_xl));
        click(edit, R.id.ll_edu_school_zy);
        ResumeHangYeActivity majors = picker(edit);
        // Only the saved major carries a visible check; another one, such as 机械类, stays gone.
        assertEquals(View.VISIBLE, row(majors, "外国语言文学类").findViewById(R.id.isivcheck).getVisibility());
        assertEquals(View.GONE, row(majors, "机械类").findViewById(R.id.isivcheck).getVisibility());
        choose(majors, "计算机类", edit);
        click(edit, R.id.title_righttv);
        back(edit, list);
        await(() -> "计算机类".equals(text(rows, 0, R.id.tv_edu_zy)));

        list.onBackPressed();
        ListView overview = back(list, resume).findViewById(R.id.eduListView);
        // Right after the list closes, the overview's adapter may still be null, so that is
        // checked before its first row is read.
        await(() -> overview.getAdapter() != null && "计算机类".equals(text(overview, 0, R.id.tv_school_class)));
        assertEquals("南京大学", text(overview, 0, R.id.tv_edu_school));

        click(resume, R.id.ll_resume_edu_exp);
        delete(next(resume, ResumeEduExpActivity.class));
        // The server must hold no education entries after the delete.
        assertEquals(0, api("person/resume/getResumeEdu", User.get().token, map()).getAsJsonArray("obj").size());
    }
}
