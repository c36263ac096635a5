/*
 * Starts the app and checks what the main screen offers. The tab labels are read from the tab
 * layout's custom views and differ between the default user and a company user saved before start,
 * and every toolbar fragment must have built its list. One test builds the welcome screen alone
 * and answers its RxPermissions request fragment with three denials, to reach the explanatory
 * dialog. Another navigates a router path from the main screen and expects the login screen to
 * open instead of the path's own target.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorderel.wangxin.com.lorderel.bean.User;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, from the launcher to the main tabs.
 */
public class WelcomeActivityTest extends AppTest {

    @Test
    public void personReachesMainWithFourTabs() throws Exception {
        assertEquals(Arrays.asList("首页", "服务", "资讯", "我的"), tabs(start()));
    }

    @Test
    public void companyHasNoServiceTab() throws Exception {
        // The company user is saved before start(), so the main screen is built for it and leaves
        // out the 服务 tab.
        User company = new User();
        company.usertype = "2";
        company.token = "token";
        company.setBaseinfoid("1").save();
        assertEquals(Arrays.asList("首页", "资讯", "我的"), tabs(start()));
    }

    @Test
    public void refusedPermissionShowsDialog() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome layout is shown while the permissions are asked.
        assertEquals(1, ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildCount());
        // RxPermissions asks through a fragment found by its tag; the test calls that fragment's
        // result method itself with its request code, since nothing in the test answers the system
        // request.
        Fragment asker = await(() -> welcome.getSupportFragmentManager().findFragmentByTag(RxPermissions.TAG));
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        asker.onRequestPermissionsResult(RxPermissions.REQUEST_CODE, asked, denied);
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message is checked only for the camera and recording words, not for storage, and is
        // shown as the failure text if it lacks them.
        assertTrue(message, message.contains("相机权限") && message.contains("录音权限"));
    }

    @Test
    public void routesAndInterceptorsAreRegistered() throws Exception {
        MainActivity main = start();
        // The main activity is the navigation context, so the intent it starts can be read from
        // its shadow; LoginActivity, not the path's target, is what must open.
        ARouter.getInstance().build("/service/goToEssc").navigation(main);
        Intent next = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The tab names; each tab's fragment shows its layout. */
    public static List<String> tabs(MainActivity main) {
        // Tab texts come from each tab's custom TextView; a tab without one makes the cast or
        // getText throw.
        TabLayout tabLayout = main.findViewById(cn.com.norronix.api.R.id.tabLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            names.add(((TextView) tabLayout.getTabAt(i).getCustomView()).getText().toString());
        }
        // Only ToolbarFragment instances are checked, and each must already have a view holding
        // the recycler view, so calling this before the fragments are created fails on getView().
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ToolbarFragment) {
                assertNotNull(tab.getView().findViewById(cn.com.norronix.api.R.id.recyclerView));
            }
        }
        return names;
    }
}
