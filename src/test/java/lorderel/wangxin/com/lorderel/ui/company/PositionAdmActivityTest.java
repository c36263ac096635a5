/*
 * Tests taking a position down and releasing it again from the Me menu's position management, item
 * 1. act taps a button in the first row of the current tab and waits for its toast and for the tab
 * to turn empty. offered reads the public recommended-job list, so each step is also checked from
 * a person's side: the list is empty once the position is down and holds only it again once it is
 * released.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.view.View;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lorderel.wangxin.com.lorderel.R;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.publish;
import static lorderel.wangxin.com.lorderel.ui.company.AddUpdPositionInfoActivityTest.rows;
import static lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivityTest.approved;
import static lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivityTest.menu;
import static org.junit.Assert.assertEquals;

/**
 * Managing positions from the Me menu's 职位管理: taken down, persons no longer find it;
 * released again, they do.
 */
public class PositionAdmActivityTest extends AppTest {

    /** The positions recommended to persons. */
    private static List<String> offered() throws Exception {
        List<String> names = new ArrayList<>();
        // recommendJob needs no token; each entry's aaq001 is the position name.
        for (JsonElement job : api("common/recommendJob", "", map()).getAsJsonObject("obj").getAsJsonArray("list")) {
            names.add(job.getAsJsonObject().get("aaq001").getAsString());
        }
        return names;
    }

    private static void act(PositionAdmActivity positions, int button, String toast) {
        rows(positions, 1).getChildAt(0).findViewById(button).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // Once the acted-on position leaves the tab, the tab shows ll_list_null.
        await(() -> positions.findViewById(R.id.ll_list_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void takeDownAndRelease() throws Exception {
        publish("dafeng-adm", "电工");
        PositionAdmActivity positions = (PositionAdmActivity) menu(approved("dafeng-adm"), 1);
        act(positions, R.id.ll_position_offline, "下线成功");
        assertEquals(Collections.emptyList(), offered());
        // ll_delivery switches tabs; its one row is the position taken down, which is then
        // released.
        click(positions, R.id.ll_delivery);
        act(positions, R.id.ll_position_release, "发布成功");
        assertEquals(Arrays.asList("电工"), offered());
        // The ll_collection tab must hold one row again after the release.
        click(positions, R.id.ll_collection);
        rows(positions, 1);
    }
}
