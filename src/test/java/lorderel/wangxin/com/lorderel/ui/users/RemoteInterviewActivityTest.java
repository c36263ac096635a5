/*
 * Shared fixtures for the interview scenarios, plus two video-interview tests. invites has a new
 * company publish a position and save an interview for a résumé; it returns the company's login
 * JSON with the position id added. calls waits until the server lists the person's device for that
 * company, then sends the call, which reaches the app as a push that starts the ringing screen
 * read by started. answered takes that screen through to the video screen. The tests play the
 * company side with their own RtcEngine and WebSocket clients.
 */
package lorderel.wangxin.com.lorderel.ui.users;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.TalkActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.person;
import static cn.com.norronix.dfjy.ui.fragment.MeFragmentTest.meMenu;
import static cn.com.norronix.dfjy.ui.fragment.MeFragmentTest.tap;
import static lorderel.wangxin.com.lorderel.ui.JobListInfoActivityTest.company;
import static lorderel.wangxin.com.lorderel.ui.JobListInfoActivityTest.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The person's remote interviews (Me tab, 远程面试) and a video interview, from the call
 * the push rings to the video screen with the company in the room, and the chat beside it.
 */
public class RemoteInterviewActivityTest extends AppTest {

    /** The company 大丰港务 (password secret2) invites the person of the résumé eec001 to its position 仓库管理员; gives the company's login with the position (ecd200). */
    public static JsonObject invites(String eec001) throws Exception {
        // The returned object supplies the token, baseinfoid and userid read below.
        JsonObject company = company("大丰港务", "33.21", "120.52");
        String ecd200 = publish(company, "仓库管理员");
        // Fails the fixture at once if the server rejects the interview, so later waits do not
        // time out on a missing invitation.
        assertTrue(api("company/saveInterview", company.get("token").getAsString(), map("eec033", "", "ecd200", ecd200,
                "ecd001", company.get("baseinfoid").getAsString(), "eec001", eec001, "eec002", "", "ecc009", "2030-01-02 09:00",
                "aae004", "张经理", "aae005", "13812345678", "aae006", "大丰区幸福路1号", "ecc008", "请带好简历",
                "aae011", company.get("userid").getAsString())).get("success").getAsBoolean());
        // Added so callers can match the pushed room id, which ends with '@' and this position id.
        company.addProperty("ecd200", ecd200);
        return company;
    }

    /** The company calls the person it invited, as its remote-interview screen does (once the person's device is known). */
    public static void calls(JsonObject company) throws Exception {
        String token = company.get("token").getAsString();
        String ecd001 = company.get("baseinfoid").getAsString();
        // Polls the company's feedback list until its first row carries a non-empty
        // registrationid; returning null keeps await waiting, so an early call only delays until
        // the person's device is known.
        JsonObject row = await(() -> {
            try {
                JsonObject first = api("company/remoteFeedbackList", token, map("ecd001", ecd001, "curpage", "1"))
                        .getAsJsonObject("obj").getAsJsonArray("list").get(0).getAsJsonObject();
                return first.get("registrationid").getAsString().isEmpty() ? null : first;
            } catch (Exception e) {
                // Rewrapped as an unchecked AssertionError so a failed request surfaces from
                // inside the lambda as a test failure.
                throw new AssertionError(e);
            }
        });
        String eec034 = row.get("eec034").getAsString();
        String userid = company.get("userid").getAsString();
        // The feedback update goes first with eec003 set to 1; only the second request, which
        // places the call, has its success checked.
        api("company/uptremoteFeedback", token, map("aae001", userid, "eec003", "1", "ecd001", ecd001,
                "eec001", row.get("eec001").getAsString(), "eec034", eec034, "aae011", userid));
        assertTrue(api("common/ycms/info", token, map("eec034", eec034, "ecd001", ecd001, "registrationid",
                row.get("registrationid").getAsString(), "isconfirm", "0", "equipmenttype", "99")).get("success").getAsBoolean());
    }

    /** The screen the app starts next, from any of its parts (the push receiver starts screens too). */
    public static Intent started() {
        // Robolectric's getNextStartedActivity returns null until something starts an activity and
        // consumes each intent it returns, so this waits for the next one.
        return await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A person called by the company answers on the ringing screen the push opens; gives the video screen. */
    private static VideoChatViewActivity answered(Intent ring) throws Exception {
        // Starts the activity the ring intent names; the cast fails if the push started any other
        // screen.
        VideoShowActivity show = (VideoShowActivity) show(ring);
        assertEquals("大丰港务", text(show.getWindow().getDecorView(), R.id.userNameTv));
        click(show, R.id.answerTv);
        VideoChatViewActivity video = next(show, VideoChatViewActivity.class);
        // The position text arrives after the video screen opens, so it is awaited rather than
        // read at once.
        await(() -> text(video.getWindow().getDecorView(), R.id.jobDep).equals("负责仓库管理员"));
        return video;
    }

    @Test
    public void personTakesTheVideoInterview() throws Exception {
        MainActivity main = person("13900002301");
        calls(invites(EPApi.getStore().get(String.class, "eec001")));
        Intent ring = started();
        assertEquals(VideoShowActivity.class.getName(), ring.getComponent().getClassName());

        RecyclerView menu = meMenu(main);
        // The Me menu's items load asynchronously; index 5 of its six items is the
        // remote-interview entry.
        await(() -> menu.getAdapter().getItemCount() == 6);
        Activity list = show(tap(main, menu, 5));
        RecyclerView rows = list.findViewById(R.id.receivedListView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        idle();
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("大丰港务 仓库管理员", text(row, R.id.tv_companyName) + " " + text(row, R.id.tv_jobName));

        VideoChatViewActivity video = answered(ring);
        assertEquals("大丰港务简介", text(video.getWindow().getDecorView(), R.id.company_dep));
        // A second RtcEngine plays the company; its handler ignores every event, since only the
        // person's screen is checked.
        RtcEngine company = RtcEngine.create(RuntimeEnvironment.getApplication(), "", new IRtcEngineEventHandler() {
        });
        company.enableVideo();
        // The channel name is the room id's part before '@'; the remote container gains one view
        // when the company joins and loses it when the company leaves.
        company.joinChannel(null, ring.getStringExtra("roomid").split("@")[0], null, 0);
        FrameLayout remote = video.findViewById(R.id.remote_video_view_container);
        await(() -> remote.getChildCount() == 1);
        company.leaveChannel();
        await(() -> remote.getChildCount() == 0);
        // Back with its camera off, the company sends no picture to show: the screen waits.
        company.muteLocalVideoStream(true);
        company.joinChannel(null, ring.getStringExtra("roomid").split("@")[0], null, 0);
        company.muteLocalVideoStream(true);
        // A wait cannot prove that nothing arrives, so the test sleeps briefly and runs pending
        // work before checking that the container is still empty.
        Thread.sleep(300);
        idle();
        assertEquals(0, remote.getChildCount());
    }

    @Test
    public void chatBesideTheVideo() throws Exception {
        person("13900002302");
        JsonObject company = invites(EPApi.getStore().get(String.class, "eec001"));
        calls(company);
        VideoChatViewActivity video = answered(started());
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        String ecd001 = company.get("baseinfoid").getAsString();
        WebSocket companyChat = new OkHttpClient().newWebSocket(new Request.Builder()
                .url(RuntimeEnvironment.getApplication().getString(R.string.chat_url)).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                heard.add(text);
            }
        });
        // Sent before any chat: type 0 with an empty target and text, and the company's id as
        // sender; the poll below expects the person's message to reach this socket.
        companyChat.send("{\"fromId\":\"" + ecd001 + "\",\"toId\":\"\",\"message\":\"\",\"type\":\"0\",\"time\":\"0\"}");

        click(video, R.id.chatTv);
        TalkActivity talk = next(video, TalkActivity.class);
        type(talk, R.id.et_content, "您好");
        click(talk, R.id.tv_send);
        // Waits up to ten seconds for the first frame the server forwards to the company.
        JsonObject said = JsonParser.parseString(heard.poll(10, TimeUnit.SECONDS)).getAsJsonObject();
        assertEquals("您好 " + ecd001 + " " + User.get().getBaseinfoid(),
                said.get("message").getAsString() + " " + said.get("toId").getAsString() + " " + said.get("fromId").getAsString());

        // The company's reply uses type 1 and the current time in milliseconds, addressed to the
        // person's baseinfoid.
        companyChat.send("{\"fromId\":\"" + ecd001 + "\",\"toId\":\"" + User.get().getBaseinfoid()
                + "\",\"message\":\"请介绍一下自己\",\"type\":\"1\",\"time\":\"" + System.currentTimeMillis() + "\"}");
        RecyclerView lines = talk.findViewById(R.id.lv_talk);
        await(() -> lines.getAdapter().getItemCount() == 2);
        idle();
        // Row 0 is the person's own line, read from the tv_person views; row 1 is the company's,
        // read from the tv_self views, each as name, colon and text.
        View own = lines.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("王小明：您好", text(own, R.id.tv_person_head) + text(own, R.id.tv_person_word));
        View line = lines.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("大丰港务：请介绍一下自己", text(line, R.id.tv_self_head) + text(line, R.id.tv_self_word));
        // 1000 is the WebSocket normal-closure code.
        companyChat.close(1000, null);
    }
}
