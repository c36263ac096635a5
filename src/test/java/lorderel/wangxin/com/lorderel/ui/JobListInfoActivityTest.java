/*
 * Sets up companies and positions through the server's API and checks the person's job search
 * screen against them. company and publish are shared with other tests. company registers, logs in
 * and saves the base information, and returns the login object (token, userid, baseinfoid) that
 * publish needs. publish posts a position form and returns the new position's id. The test
 * publishes three positions, logs in through the screens and opens the search from Home. It then
 * checks the default list, the filter panel and a keyword search in that order, each time waiting
 * for the list and the average label to settle.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.google.gson.JsonObject;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CompanyRecruitInfoBean;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.home;
import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.loginApi;
import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.open;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.login;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerCompany;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerPerson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The job search with its filters, from the Home menu's 职位搜索.
 */
public class JobListInfoActivityTest extends AppTest {

    /** A company with its information saved (phone, type, address, coordinates), through the API; gives its login. */
    public static JsonObject company(String name, String lat, String lon) throws Exception {
        registerCompany(name, "secret2");
        JsonObject user = loginApi(name, "secret2");
        // This aae005 phone is the one the job page shows as 138****5678, and in full once the
        // person has applied (see PositionInfoActivityTest).
        api("company/saveBaseInfo", user.get("token").getAsString(), map("aab004", name, "aae005", "13812345678", "aab019", "3",
                "aab024", "2", "eab025", "6500", "aae006", "大丰区幸福路1号", "ecc106", name + "简介", "gps_lat", lat, "gps_lon", lon));
        return user;
    }

    /** A position the company publishes in 大丰区 (full-time, 3000-5000元, unless the fields say otherwise); gives its ecd200. */
    public static String publish(JsonObject company, String position, String... fields) throws Exception {
        Map<String, String> form = map("userid", company.get("userid").getAsString(), "ecd001", company.get("baseinfoid").getAsString(),
                "ecd200", "", "aaq001", position, "ecc06z", "1", "acb21i", "03", "aab301", "320904", "ecc07n", "5",
                "aac011", "21", "eec103", "2015", "acb204", "大丰区幸福路1号", "acb216", "负责" + position);
        // fields come as alternating keys and values. putAll replaces a default that has the same
        // key and adds any new key. For example, "acb21i", "02" replaces the "03" above, and
        // ecd001_list is added.
        form.putAll(map(fields));
        return api("company/postPublish/save", company.get("token").getAsString(), form).get("obj").getAsString();
    }

    static List<String> jobs(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Every adapter item is cast to CompanyRecruitInfoBean.ListBean, so a list holding any
        // other item type fails here. aaq001 is the field in which publish sends the position's
        // name.
        for (Object row : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            names.add(((CompanyRecruitInfoBean.ListBean) row).aaq001);
        }
        return names;
    }

    public static void tapRow(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out yet, so
        // pending work runs first. The second idle lets the click's effects settle before the
        // caller checks them.
        idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    @Config(qualifiers = "h800dp") // the filter panel's rows all in sight
    public void searchWithFilters() throws Exception {
        JsonObject port = company("大丰港务", "33.21", "120.52");
        publish(port, "仓库管理员", "acb21i", "02", "ecd001_list", "01,02");
        publish(port, "叉车司机", "acb21i", "04", "ecd001_list", "01");
        // This is the only position with a different aab301, and the default search must not show
        // it.
        publish(port, "电工", "aab301", "320902");
        registerPerson("13900001601", "secret1");
        MainActivity main = login("13900001601", "secret1");
        JobListInfoActivity search = (JobListInfoActivity) show(open(main, home(main), 1, com.baochuang.dafeng.R.id.mainTv3));
        RecyclerView list = search.findViewById(R.id.positionListView);
        TextView avg = search.findViewById(R.id.tv_chiose_all);
        // The default city is 大丰区: the job in 亭湖区 is left out; the average pay is of the jobs found.
        await(() -> jobs(list).size() == 2 && "3500-5500".equals(avg.getText().toString()));
        // Both positions in the default city, in the order the screen lists them: the one
        // published later comes first.
        assertEquals(Arrays.asList("叉车司机", "仓库管理员"), jobs(list));

        // Taps inside the open filter panel stay there (the panel takes them: its id is pinned for @Event).
        assertTrue(view(search, R.id.ll_screen).hasOnClickListeners());
        click(search, R.id.tv_job);
        // Row 1 of each grid is its second option. With both picked, submitting leaves only the
        // position published with acb21i 02, and the average label becomes that one position's own
        // range.
        tapRow(search.findViewById(R.id.gv_salary), 1);
        tapRow(search.findViewById(R.id.gv_linght), 1);
        click(search, R.id.bt_ps_sumbit);
        await(() -> jobs(list).size() == 1 && "2000-3000".equals(avg.getText().toString()));
        assertEquals("仓库管理员", jobs(list).get(0));

        EditText keyword = search.findViewById(R.id.et_seach);
        keyword.setText("叉车");
        // Focus goes to the keyword field first. Then a single ENTER key-down is sent, with no
        // key-up after it.
        shadowOf(search).setCurrentFocus(keyword);
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Here success means the empty-result view is visible; no row count is checked.
        await(() -> search.findViewById(R.id.ll_list_null).getVisibility() == View.VISIBLE);
    }
}
