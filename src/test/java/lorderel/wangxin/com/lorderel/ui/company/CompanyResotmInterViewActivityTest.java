/*
 * Runs a whole remote-interview call. Through the API, a person is registered, given a card,
 * logged in with a push registration id, and invited. The approved company then opens its
 * remote-interview list and taps the one row. The tap must show a toast and open the video screen
 * with the person's name and résumé, and it must leave a notification for the person's device,
 * which pushesFor reads back. The notification's room lets a second RtcEngine join as the person's
 * phone, and the test ends once the video screen shows that remote video.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lorderel.wangxin.com.lorderel.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.loginApi;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerPerson;
import static lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivityTest.approved;
import static lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivityTest.menu;
import static lorderel.wangxin.com.lorderel.ui.users.RemoteInterviewActivityTest.invites;
import static lorderel.wangxin.com.lorderel.ui.users.RemoteInterviewActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The company's remote interviews (Me menu, 远程面试): calling an invited person opens the
 * video screen with the person's résumé, and rings the person's phone.
 */
public class CompanyResotmInterViewActivityTest extends AppTest {

    /** The notifications the push channel holds for a device, as its push service asks for them. */
    private static JsonArray pushesFor(String device) {
        // Asks the push URL with the device as registrationid and parses the body as a JSON array.
        // Any failure, such as a network error or a body that is not an array, is rethrown as an
        // AssertionError, so callers, including the await lambda below, need no checked-exception
        // handling.
        try {
            return JsonParser.parseString(new OkHttpClient().newCall(new Request.Builder()
                    .url(RuntimeEnvironment.getApplication().getString(R.string.push_url) + "?registrationid=" + device).build())
                    .execute().body().string()).getAsJsonArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void companyCallsThePerson() throws Exception {
        // The card's eec103 of 2015 is what the list row later shows as 2015年, and its aac003 is
        // the name the row and the video screen's title show.
        registerPerson("13900002501", "secret1");
        JsonObject person = loginApi("13900002501", "secret1");
        String userid = person.get("userid").getAsString();
        api("pcard/save", "", map("userid", userid, "aac003", "王小明", "aae005", "13900002501", "eec103", "2015",
                "eec358", "320904", "aac002", "320982199001010011"));
        // The person's phone tells the server its push registration id at login.
        api("common/updateLogin", person.get("token").getAsString(), map("equipmentType", "2", "id", userid,
                "lastloginip", "phone-of-wang", "phoneResolution", ""));
        // eec001 comes from the person's index info under ce02; it is the key the invitation is
        // made with, and the video screen's résumé URL must end with it.
        String eec001 = api("person/getPersonIndexInfo", "", map("userid", userid)).getAsJsonObject("obj")
                .getAsJsonObject("ce02").get("eec001").getAsString();
        // This gives the company exactly one row in its remote-interview list, which the count
        // wait below relies on.
        invites(eec001);

        // Menu item 8 is the remote-interview list; approved() expects the company to have been
        // registered with password secret2.
        MainActivity main = approved("大丰港务");
        Activity list = menu(main, 8);
        RecyclerView rows = list.findViewById(R.id.receivedListView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        // Without an idle after the count wait, the row may not be laid out yet and
        // findViewHolderForAdapterPosition would give null.
        idle();
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("王小明", text(row, R.id.tv_workName));
        assertEquals("2015年", text(row, R.id.tv_workExp));
        row.performClick();
        VideoChatResumeViewActivity video = next(list, VideoChatResumeViewActivity.class);
        assertEquals("已发起远程面试", ShadowToast.getTextOfLatestToast());
        assertEquals("王小明", text(video.getWindow().getDecorView(), R.id.title_centertv));
        WebView resume = video.findViewById(R.id.wv_ad);
        assertTrue(shadowOf(resume).getLastLoadedUrl().endsWith("&eec001=" + eec001));

        // Polls until the push service holds a notification for the registration id sent as
        // lastloginip above; returning null keeps await polling, and the first notification is the
        // result.
        JsonObject push = await(() -> {
            JsonArray pushes = pushesFor("phone-of-wang");
            return pushes.size() == 0 ? null : pushes.get(0).getAsJsonObject();
        });
        assertEquals("大丰港务", push.get("title").getAsString());
        // extra holds a JSON string of its own, so it is parsed a second time to reach room.
        String room = JsonParser.parseString(push.get("extra").getAsString()).getAsJsonObject().get("room").getAsString();
        // This engine plays the person's phone, with an event handler that does nothing.
        RtcEngine phone = RtcEngine.create(RuntimeEnvironment.getApplication(), "", new IRtcEngineEventHandler() {
        });
        phone.enableVideo();
        // Only the part of room before '@' is the channel name; uid 0 lets the engine pick one.
        phone.joinChannel(null, room.split("@")[0], null, 0);
        FrameLayout remote = video.findViewById(R.id.remote_video_view_container);
        // The video screen adds one child to this container once the phone's video reaches it.
        await(() -> remote.getChildCount() == 1);
    }
}
