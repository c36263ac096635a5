/*
 * Follows a person through an interview invitation from start to end. Helpers from the
 * received-résumé tests set up the person and the invitation. The person then logs in through the
 * screens and opens the invitation's detail from the Me menu. From that detail the test goes to
 * the map screen, which hands off to a geo Uri, and then to the feedback form. Last, it logs the
 * company in through the API to check that the feedback reached the server. Each step reads the
 * screen the step before it opened, so the steps must run in this order.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.app.Activity;

import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import lorderel.wangxin.com.lorderel.R;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.loginApi;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.login;
import static lorderel.wangxin.com.lorderel.ui.PositionInfoActivityTest.list;
import static lorderel.wangxin.com.lorderel.ui.PositionInfoActivityTest.openFirst;
import static lorderel.wangxin.com.lorderel.ui.PositionInfoActivityTest.rows;
import static lorderel.wangxin.com.lorderel.ui.company.ReceivedResumeActivityTest.applicant;
import static lorderel.wangxin.com.lorderel.ui.company.ReceivedResumeActivityTest.invited;
import static lorderel.wangxin.com.lorderel.ui.company.ReceivedResumeActivityTest.row;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The interview invitations companies sent, on the person's Me tab: an invitation's
 * detail, the way to the company on the map, and the person's feedback on it.
 */
public class InterviewInvitationActivityTest extends AppTest {

    @Test
    public void invitationsOnMeTab() throws Exception {
        applicant("13900002101");
        invited();
        // Item 3 of the Me menu is the invitations list. list returns only once the list has rows
        // or shows its empty view, so the row count can be read at once.
        Activity invitations = list(login("13900002101", "secret1"), 3);
        assertEquals(1, rows(invitations).getAdapter().getItemCount());
        assertEquals("大丰港务|3000-5000元", row(rows(invitations), 0, R.id.tv_MSCompayName, R.id.tv_MSCompayMoney));
        // openFirst gives the Intent that the first row's tap started, and show turns it into the
        // running detail screen.
        InterviewInvitationInfoActivity info = (InterviewInvitationInfoActivity) show(openFirst(invitations));
        assertEquals("时间：  2030-06-01 09:30|地址：  大丰区幸福路1号", text(info, R.id.tv_userTime) + "|" + text(info, R.id.tv_userAddress));

        click(info, R.id.ll_goto);
        LonAndLatLocationActivity place = next(info, LonAndLatLocationActivity.class);
        ((MapView) place.findViewById(R.id.map)).getMap().performMarkerClick("大丰港务");
        // The Uri holds latitude, then longitude, then zoom 18, then the marker's title as the
        // query. The numbers are the 33.21 and 120.52 that the tests pass to company(...) as
        // gps_lat and gps_lon.
        assertEquals("geo:33.21,120.52?z=18&q=大丰港务", shadowOf(place).getNextStartedActivity().getData().toString());

        click(info, R.id.title_righttv);
        OpinionResumeActivity opinion = next(info, OpinionResumeActivity.class);
        type(opinion, R.id.et_opinionContext, "准时参加");
        click(opinion, R.id.bt_sumbit);
        // Submitting closes the form, so the toast is read only after the screen is finishing.
        await(opinion::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The company sees the person's feedback with the interview.
        JsonObject company = loginApi("大丰港务", "secret2");
        // The company's feedback list is requested with its baseinfoid as ecd001. The first row's
        // eec329 must hold the text typed above.
        assertEquals("准时参加", api("company/resultFeedbackList", company.get("token").getAsString(), map("ecd001", company.get("baseinfoid").getAsString()))
                .getAsJsonObject("obj").getAsJsonArray("list").get(0).getAsJsonObject().get("eec329").getAsString());
    }
}
