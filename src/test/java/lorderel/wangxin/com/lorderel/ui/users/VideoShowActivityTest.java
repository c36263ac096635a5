/*
 * Checks both paths of a pushed call, using the interview fixtures. In the foreground, the push
 * stores the room under chat_roomid and at once starts the ringing screen with the room and the
 * company name. In the background, the push only stores the room. When MainActivity later starts
 * in the foreground, it opens the ringing screen from that stored room, the server marks the call
 * seen, and the stored room is cleared.
 */
package lorderel.wangxin.com.lorderel.ui.users;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import lorderel.wangxin.com.lorderel.bean.User;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.person;
import static lorderel.wangxin.com.lorderel.ui.users.RemoteInterviewActivityTest.calls;
import static lorderel.wangxin.com.lorderel.ui.users.RemoteInterviewActivityTest.invites;
import static lorderel.wangxin.com.lorderel.ui.users.RemoteInterviewActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push of a company's call saves the room and opens the ringing screen; and a call that came
 * while the app was in the background rings when the person comes back to the app.
 */
public class VideoShowActivityTest extends AppTest {

    /**
     * The room id stored by the push while a call waits; read fresh each time because the app
     * rewrites it.
     */
    private static String pendingRoom() {
        return EPApi.getStore().get(String.class, "chat_roomid");
    }

    /** The app's process as the system ranks it. */
    private static void inForeground(boolean foreground) {
        // A single process named by the package, with pid 1 and no package list, is all the
        // shadowed ActivityManager will report.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        // FOREGROUND or CACHED importance is the only difference between the two states the tests
        // set.
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    @Test
    public void pushedCallRings() throws Exception {
        person("13900002401");
        JsonObject company = invites(EPApi.getStore().get(String.class, "eec001"));
        calls(company);
        Intent ring = started();
        assertEquals(VideoShowActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals("大丰港务", ring.getStringExtra("username"));
        // The room id ends with '@' and the position id that invites added to the company object.
        assertTrue(ring.getStringExtra("roomid").endsWith("@" + company.get("ecd200").getAsString()));
        assertEquals(ring.getStringExtra("roomid"), pendingRoom());
    }

    @Test
    public void callInTheBackgroundRingsOnReturn() throws Exception {
        person("13900002402");
        JsonObject company = invites(EPApi.getStore().get(String.class, "eec001"));
        // Set before calls so the push finds the app in the background.
        inForeground(false);
        calls(company);
        // Waits until the push has stored a room; returning null for an empty value keeps the wait
        // going.
        String room = await(() -> TextUtils.isEmpty(pendingRoom()) ? null : pendingRoom());
        // In the background, the push must start no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        inForeground(true);
        MainActivity main = start();
        VideoShowActivity show = next(main, VideoShowActivity.class);
        assertEquals(room + " 大丰港务", show.getIntent().getStringExtra("roomid") + " " + show.getIntent().getStringExtra("username"));
        assertFalse(TextUtils.isEmpty(show.getIntent().getStringExtra("eec034")));
        // Seen once, the call no longer waits for the person.
        await(() -> {
            try {
                // The room id goes in under eec001; isconfirm turns to 1 once the ringing screen
                // has been seen.
                return "1".equals(api("getVideoRecordInfo", User.get().token, map("eec001", room))
                        .getAsJsonObject("obj").get("isconfirm").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("", pendingRoom());
    }
}
