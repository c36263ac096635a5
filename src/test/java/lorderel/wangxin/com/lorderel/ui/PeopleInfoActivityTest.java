/*
 * Covers the screens behind the Me tab's profile panel. Each test registers a phone number of its
 * own. openProfile and openProfileAndClick give the profile screen, and callers pass it to next to
 * get the screen a click opened. Several tests compare the device's state with the server's: the
 * token after logout, a session ended by quitSystem, the uploaded avatar's URL and bytes, and a
 * feedback reply stored on the server before the list is opened.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.Feedback;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account page and avatar, logging out, feedback, about us, and an expired session going back
 * to login, from the Me tab's profile panel.
 */
public class PeopleInfoActivityTest extends AppTest {

    static PeopleInfoActivity openProfile(MainActivity main) throws InterruptedException {
        TabLayout tabs = main.findViewById(cn.com.norronix.api.R.id.tabLayout);
        // The last tab is the Me tab; userRl opens the profile.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        click(main, com.baochuang.dafeng.R.id.userRl);
        return next(main, PeopleInfoActivity.class);
    }

    @Test
    public void logOut() throws Exception {
        LoginActivityTest.registerPerson("13900000011", "secret1");
        MainActivity main = LoginActivityTest.login("13900000011", "secret1");
        // The token is kept before logging out, because logging out clears the local User and the
        // server check below needs the old token.
        String token = User.get().token;
        PeopleInfoActivity profile = openProfile(main);
        click(profile, R.id.bt_outLogin);
        next(profile, LoginActivity.class);
        assertFalse(User.get().isLogined());
        // The server no longer takes the token either.
        assertEquals("40004", api("common/updateLogin", token, map("id", "x")).get("syscode").getAsString());

        // Logging out once the session has ended on the server logs out all the same.
        PeopleInfoActivity expired = openProfile(LoginActivityTest.login("13900000011", "secret1"));
        // The session ends on the server while the profile is open, so the logout button meets a
        // token the server no longer accepts.
        api("quitSystem", User.get().token, map("userid", User.get().getUserid()));
        click(expired, R.id.bt_outLogin);
        next(expired, LoginActivity.class);
        assertFalse(User.get().isLogined());
    }

    @Test
    public void expiredSessionGoesBackToLogin() throws Exception {
        LoginActivityTest.registerPerson("13900000012", "secret1");
        MainActivity main = LoginActivityTest.login("13900000012", "secret1");
        // The session ends on the server, e.g. logged out from another device.
        assertTrue(api("quitSystem", User.get().token, map("userid", User.get().getUserid())).get("success").getAsBoolean());
        // The password change is the first server call after the session ended, and the test
        // expects it to lead back to login with the login_again toast.
        UpdMiMaActivity change = next(openProfileAndClick(main, R.id.ll_updMima), UpdMiMaActivity.class);
        type(change, R.id.et_old_password, "secret1");
        type(change, R.id.et_password, "secret2");
        type(change, R.id.et_password_again, "secret2");
        click(change, R.id.bt_register);
        next(change, LoginActivity.class);
        assertEquals(change.getString(R.string.login_again), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the profile, not the screen the click opens; callers pass the profile to next to get
     * that screen.
     */
    private static PeopleInfoActivity openProfileAndClick(MainActivity main, int id) throws InterruptedException {
        PeopleInfoActivity profile = openProfile(main);
        click(profile, id);
        return profile;
    }

    @Test
    public void changeAvatar() throws Exception {
        LoginActivityTest.registerPerson("13900000013", "secret1");
        PeopleInfoActivity profile = openProfile(LoginActivityTest.login("13900000013", "secret1"));
        click(profile, R.id.ll_update_head);
        // The picker hands on to Android's own: it answers with the chosen image's content Uri.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File image = File.createTempFile("head", ".png");
        // Four bytes are written, and the same count must come back when the uploaded logo is
        // downloaded.
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{image.getPath()}});
        // The cursor makes a query on the content Uri return one DATA column that holds the temp
        // file's path.
        shadowOf(profile.getContentResolver()).setCursor(uri, row);
        // The profile receives RESULT_OK with the Uri as the result's data, the form the picker's
        // answer takes.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The profile's logo is the uploaded file now, and the account keeps its address.
        String logo = api("person/getPersonIndexInfo", "", map("userid", User.get().getUserid()))
                .getAsJsonObject("obj").getAsJsonObject("ce01").get("logo_url").getAsString();
        // The local User's avatar must equal the server's ce01 logo_url, so both reflect the
        // upload.
        assertEquals(logo, User.get().getAvatar());
        assertEquals(4, new OkHttpClient().newCall(new Request.Builder().url(logo).build()).execute().body().bytes().length);
    }

    @Test
    public void feedbackAndItsReply() throws Exception {
        LoginActivityTest.registerPerson("13900000014", "secret1");
        MainActivity main = LoginActivityTest.login("13900000014", "secret1");
        OpinionFeedbackWeActivity feedback = next(openProfileAndClick(main, R.id.ll_opinion_feedback), OpinionFeedbackWeActivity.class);
        // The contact number is the account's own.
        assertEquals("13900000014", ((TextView) feedback.findViewById(R.id.et_contact_information)).getText().toString());
        type(feedback, R.id.et_opinionName, "招聘会时间");
        type(feedback, R.id.et_opinionContext, "希望多办周末的招聘会");
        click(feedback, R.id.bt_sumbit);
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // The reply is given under the same title the feedback was sent with, and before the list
        // is opened.
        Feedback.reply("招聘会时间", "已安排周末场次");
        OpinionListActivity list = next(openProfileAndClick(main, R.id.ll_opinion_list), OpinionListActivity.class);
        RecyclerView rows = list.findViewById(R.id.receivedListView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        idle();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        OpinionFeedbackWeActivity read = next(list, OpinionFeedbackWeActivity.class);
        // Opened from the list, the same feedback screen shows the ll_context block with the reply
        // in it.
        assertEquals(View.VISIBLE, read.findViewById(R.id.ll_context).getVisibility());
        assertEquals("已安排周末场次", ((TextView) read.findViewById(R.id.tv_pisition_context)).getText().toString());
    }

    @Test
    public void aboutUs() throws Exception {
        LoginActivityTest.registerPerson("13900000015", "secret1");
        AboutWeActivity about = next(openProfileAndClick(LoginActivityTest.login("13900000015", "secret1"), R.id.ll_aboutWe), AboutWeActivity.class);
        // The phone number arrives after the screen opens, so the test waits for the text rather
        // than reading it once.
        await(() -> "0515-80000000".equals(((TextView) about.findViewById(R.id.call)).getText().toString()));
    }
}
