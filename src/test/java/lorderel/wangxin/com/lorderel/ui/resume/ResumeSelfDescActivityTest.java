/*
 * Saves a two-line self-evaluation from the résumé overview, after first checking that an empty
 * save is refused with a toast. It then checks that the overview and the reopened editor both show
 * the same text, line break included.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import lorderel.wangxin.com.lorderel.R;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.person;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.back;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.resume;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.text;
import static org.junit.Assert.assertEquals;

/**
 * The self-evaluation, from the résumé overview (Me tab, 我的简历).
 */
public class ResumeSelfDescActivityTest extends AppTest {

    @Test
    public void selfEvaluation() throws Exception {
        ResumeAllActivity resume = resume(person("13900000531"));
        click(resume, R.id.ll_resume_myself_evaluate);
        ResumeSelfDescActivity self = next(resume, ResumeSelfDescActivity.class);
        click(self, R.id.title_righttv);
        // The refused save leaves the editor in use, so the text is then typed into the same
        // screen.
        assertEquals("自我评价内容不能为空", ShadowToast.getTextOfLatestToast());
        type(self, R.id.et_posts_content, "踏实肯干\n吃苦耐劳");
        click(self, R.id.title_righttv);
        back(self, resume);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        await(() -> "踏实肯干\n吃苦耐劳".equals(text(resume, R.id.resume_evaluate)));
        click(resume, R.id.ll_resume_myself_evaluate);
        // Reopened, the editor is filled from the saved résumé with the line break kept.
        assertEquals("踏实肯干\n吃苦耐劳", text(next(resume, ResumeSelfDescActivity.class), R.id.et_posts_content));
    }
}
