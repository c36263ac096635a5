/*
 * Tests interview invitations from both ways of reaching a résumé, and the company's interview
 * list with its feedback. Fixtures come from ReceivedResumeActivityTest: applicant() makes a
 * person's application to the test company, and invited() makes an interview through the API. The
 * send helper fills the time and message and sends; interview() reads the company's first
 * interview back from the server after each step. The checks are made from both sides: the
 * person's notice, the person's feedback reaching the company, and the company's own feedback
 * shown again after the list reloads.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.google.gson.JsonObject;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.YaoInterViewBean;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.home;
import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.loginApi;
import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.open;
import static lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivityTest.approved;
import static lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivityTest.menu;
import static lorderel.wangxin.com.lorderel.ui.company.ReceivedResumeActivityTest.applicant;
import static lorderel.wangxin.com.lorderel.ui.company.ReceivedResumeActivityTest.invited;
import static lorderel.wangxin.com.lorderel.ui.company.ReceivedResumeActivityTest.list;
import static lorderel.wangxin.com.lorderel.ui.company.ReceivedResumeActivityTest.openFirst;
import static lorderel.wangxin.com.lorderel.ui.company.ReceivedResumeActivityTest.row;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeBasicInfoActivityTest.pick;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.back;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.text;
import static org.junit.Assert.assertEquals;

/**
 * Inviting a candidate to an interview, from a received résumé or a found one, and the interview list,
 * an interview's detail and the feedback on its result, from the company's Me tab and Home menu.
 */
public class InvitationInterViewActivityTest extends AppTest {

    /** Sets the interview time in the date and time dialogs (today, now) and sends the invitation. */
    private static void send(InvitationInterViewActivity invite) throws InterruptedException {
        // ll_time opens a date dialog and then a time dialog; the loop accepts each with its
        // positive button, idling after each so the next dialog exists before getLatestDialog is
        // called.
        click(invite, R.id.ll_time);
        for (int i = 0; i < 2; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        type(invite, R.id.et_context, "请带简历");
        click(invite, R.id.send_interview);
        // The screen finishes only after a successful send, so the toast is checked once it is
        // finishing.
        await(invite::isFinishing);
        assertEquals("面试邀请发送成功", ShadowToast.getTextOfLatestToast());
    }

    /** The company's interviews, as the server lists them. */
    private static JsonObject interview() throws Exception {
        // The company logs in through the API on each call, so every call reads the list as it is
        // on the server at that moment; the tests rely on the first entry being the one interview
        // they made.
        JsonObject company = loginApi("大丰港务", "secret2");
        return api("company/resultFeedbackList", company.get("token").getAsString(), map("ecd001", company.get("baseinfoid").getAsString()))
                .getAsJsonObject("obj").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void inviteApplicant() throws Exception {
        JsonObject person = applicant("13900001311");
        // Menu item 2 lists the received résumés; list(received, 1) waits for the single
        // application.
        Activity received = menu(approved("大丰港务"), 2);
        WebResumeActivity resume = openFirst(received, list(received, 1), WebResumeActivity.class);
        click(resume, R.id.tv_interview);
        InvitationInterViewActivity invite = next(resume, InvitationInterViewActivity.class);
        // The position applied for is the one invited to.
        await(() -> "仓库管理员".equals(text(invite, R.id.interView_position)));
        send(invite);
        // The person sees the invitation.
        String eec001 = api("person/getPersonIndexInfo", "", map("userid", person.get("userid").getAsString()))
                .getAsJsonObject("obj").getAsJsonObject("ce02").get("eec001").getAsString();
        // The person's notices are read by eec001 with the person's token, and the first one is
        // the invitation just sent.
        JsonObject notice = api("person/interviewnotice/getInfo", person.get("token").getAsString(), map("eec001", eec001))
                .getAsJsonObject("obj").getAsJsonArray("list").get(0).getAsJsonObject();
        // Company name, position, and the message typed in send() are joined with "|" so a single
        // assert checks all three.
        assertEquals("大丰港务|仓库管理员|请带简历", notice.get("aab004").getAsString() + "|" + notice.get("aaq001").getAsString()
                + "|" + notice.get("ecc008").getAsString());
    }

    @Test
    public void inviteFoundCandidateToAPosition() throws Exception {
        JsonObject person = applicant("13900001312");
        MainActivity main = approved("大丰港务");
        // Home menu item 1, view mainTv3, opens the résumé search.
        CompanySearchResumeActivity search = (CompanySearchResumeActivity) show(open(main, home(main), 1, com.baochuang.dafeng.R.id.mainTv3));
        RecyclerView found = search.findViewById(R.id.resumeListView);
        await(() -> found.getAdapter().getItemCount() == 1);
        WebResumeActivity resume = openFirst(search, found, WebResumeActivity.class);
        click(resume, R.id.tv_interview);
        InvitationInterViewActivity invite = next(resume, InvitationInterViewActivity.class);
        // The picker offers the company's positions by name.
        await(() -> ReflectionHelpers.getField(invite, "bean"));
        click(invite, R.id.ll_position);
        // Item 0 of the dialog's list shows the position's name through toString.
        assertEquals("仓库管理员", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0).toString());
        pick(0);
        send(invite);
        assertEquals("仓库管理员", interview().get("aaq001").getAsString());
        // The person's feedback on it (sent as OpinionResumeActivity sends it, by the notice's eec033) reaches the company.
        String token = person.get("token").getAsString();
        // The notice is found by the interview's eec001, and its eec033 identifies it when
        // feedback is saved.
        JsonObject notice = api("person/interviewnotice/getInfo", token, map("eec001", interview().get("eec001").getAsString()))
                .getAsJsonObject("obj").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("反馈成功", api("person/saveFeedback", token, map("eec033", notice.get("eec033").getAsString(), "eec329", "准时参加"))
                .get("message").getAsString());
        // eec329, the feedback text, now shows in the company's interview list.
        assertEquals("准时参加", interview().get("eec329").getAsString());
    }

    @Test
    public void interviewFeedback() throws Exception {
        applicant("13900001313");
        // invited() sets the time to 2030-06-01 09:30, which the detail screen must show as it is.
        invited();
        // Menu item 5 is the interview list.
        Activity interviews = menu(approved("大丰港务"), 5);
        RecyclerView list = interviews.findViewById(R.id.tanweiListView);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("王小明|仓库管理员", row(list, 0, R.id.tv_interview_Name, R.id.tv_inter_work));
        YaoInterViewInfoActivity info = openFirst(interviews, list, YaoInterViewInfoActivity.class);
        assertEquals("2030-06-01 09:30", text(info, R.id.tv_invitation_time));
        click(info, R.id.feedback_interview);
        CompanyFeedBackActivity feedback = next(info, CompanyFeedBackActivity.class);
        // The result picker needs bean loaded first, as in the invitation screen.
        await(() -> ReflectionHelpers.getField(feedback, "bean"));
        click(feedback, R.id.fdbk_result);
        pick(0); // 录用
        type(feedback, R.id.et_fd_context, "沟通顺畅");
        click(feedback, R.id.send_fd);
        // Back on the detail screen, the result and reason just sent are shown.
        back(feedback, info);
        assertEquals("录用|沟通顺畅", text(info, R.id.tv_invitation_result) + "|" + text(info, R.id.tv_invitation_reason));

        // The list, reloaded, has it fed back.
        info.onBackPressed();
        // After returning to the list, the test waits until its first item has isFloag set; the
        // adapter is a MultiTypeAdapter whose items are YaoInterViewBean.ListBean.
        back(info, interviews);
        await(() -> ((YaoInterViewBean.ListBean) ((MultiTypeAdapter) list.getAdapter()).getItems().get(0)).isFloag());
        YaoInterViewInfoActivity again = openFirst(interviews, list, YaoInterViewInfoActivity.class);
        // The feedback button now reads 已反馈, and the result and reason come back from the server.
        assertEquals("已反馈|录用|沟通顺畅", text(again, R.id.feedback_interview) + "|" + text(again, R.id.tv_invitation_result)
                + "|" + text(again, R.id.tv_invitation_reason));
    }
}
