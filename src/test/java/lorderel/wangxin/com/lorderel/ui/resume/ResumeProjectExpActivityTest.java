/*
 * Adds a language entry from the screen the overview's project-experience row opens, then edits
 * its level. It checks that both that list and the overview show the entry, then deletes it and
 * asks the server whether any language remains. Rows reuse education-row ids, so the language type
 * is read from tv_edu_school and the level from tv_edu_time.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.widget.ListView;

import org.junit.Test;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.person;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeBasicInfoActivityTest.pick;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.*;
import static org.junit.Assert.assertEquals;

/**
 * Languages, from the résumé overview (Me tab, 我的简历): added, edited, deleted.
 */
public class ResumeProjectExpActivityTest extends AppTest {

    @Test
    public void languages() throws Exception {
        ResumeAllActivity resume = resume(person("13900000321"));
        click(resume, R.id.ll_resume_project_exp);
        ResumeProjectExpActivity list = next(resume, ResumeProjectExpActivity.class);
        click(list, R.id.ll_add_job_exp);
        ResumeAddYuYanExpActivity add = next(list, ResumeAddYuYanExpActivity.class);
        click(add, R.id.ll_edu_yuyan_type);
        pick(0);
        click(add, R.id.ll_edu_yuyan_cd);
        pick(0);
        click(add, R.id.ll_edu_yuyamn_ms);
        describe(add, "能阅读英文资料");
        click(add, R.id.title_righttv);
        back(add, list);
        ListView rows = list.findViewById(R.id.lv_add_job_listView);
        await(() -> rows.getAdapter().getCount() == 1);
        // The new list row must show the type the add screen displayed.
        assertEquals(text(add, R.id.et_edu_yuyan_type), text(rows, 0, R.id.tv_edu_school));

        // Edited: another level.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ResumeAddYuYanExpActivity edit = next(list, ResumeAddYuYanExpActivity.class);
        // Opening the row loads the saved entry, so the edit screen starts with the level chosen
        // on add.
        assertEquals(text(add, R.id.et_edu_yuyan_cd), text(edit, R.id.et_edu_yuyan_cd));
        click(edit, R.id.ll_edu_yuyan_cd);
        pick(1);
        // Read back instead of hard-coded, so the checks hold whatever label the new choice
        // carries.
        String level = text(edit, R.id.et_edu_yuyan_cd);
        click(edit, R.id.title_righttv);
        back(edit, list);
        await(() -> level.equals(text(rows, 0, R.id.tv_edu_time)));

        list.onBackPressed();
        ListView overview = back(list, resume).findViewById(R.id.yuyanListView);
        // The overview fills its language list after returning, so the wait first needs an adapter
        // before reading row 0.
        await(() -> overview.getAdapter() != null && level.equals(text(overview, 0, R.id.tv_edu_time)));
        assertEquals("能阅读英文资料", text(overview, 0, R.id.tv_softName));

        click(resume, R.id.ll_resume_project_exp);
        delete(next(resume, ResumeProjectExpActivity.class));
        // Checked on the server, not the screen: the obj array of the language response must be
        // empty.
        assertEquals(0, api("person/resume/getResumeLanguage", User.get().token, map()).getAsJsonArray("obj").size());
    }
}
