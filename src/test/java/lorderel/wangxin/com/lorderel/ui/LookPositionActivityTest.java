/*
 * Checks that a company's view of a person's résumé shows up in the person's "被谁浏览过" list and
 * leads to that company's page. The person and the company are set up through the API. The view is
 * recorded by a direct HTTP GET of the résumé page. Only after that does the person log in through
 * the screens, so the list loads with the view already stored.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.support.v7.widget.RecyclerView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.xutils.common.util.MD5;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.users.CompanyInfosBean;
import lorderel.wangxin.com.lorderel.ui.users.presenter.CompanyNewInfoActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.fragment.MeFragmentTest.meMenu;
import static cn.com.norronix.dfjy.ui.fragment.MeFragmentTest.tap;
import static org.junit.Assert.assertEquals;

/**
 * The companies that read my résumé, from the Me tab's "被谁浏览过".
 */
public class LookPositionActivityTest extends AppTest {

    /**
     * Logs in through the API with the MD5 digest of the password. Returns the server's obj, from
     * which the test reads userid and baseinfoid.
     */
    private static JsonObject loginApi(String name, String password) throws Exception {
        return api("common/login", "", map("username", name, "password", MD5.md5(password))).getAsJsonObject("obj");
    }

    @Test
    public void companiesThatReadMyResume() throws Exception {
        LoginActivityTest.registerPerson("13900000031", "secret1");
        String person = loginApi("13900000031", "secret1").get("userid").getAsString();
        // The personal card, the résumé's first step.
        api("pcard/save", "", map("userid", person, "aac003", "王小明", "aae005", "13900000031",
                "eec103", "2015", "eec358", "320904", "aac002", "320982199001010011"));
        String eec001 = api("person/getPersonIndexInfo", "", map("userid", person)).getAsJsonObject("obj")
                .getAsJsonObject("ce02").get("eec001").getAsString();
        LoginActivityTest.registerCompany("dafeng-reader", "secret2");
        JsonObject company = loginApi("dafeng-reader", "secret2");
        // The company opens the résumé page, as its web view does.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:18081/wxjy-api/resume/view?userid="
                + company.get("userid").getAsString() + "&eec001=" + eec001).build()).execute().close();

        MainActivity main = LoginActivityTest.login("13900000031", "secret1");
        RecyclerView menu = meMenu(main);
        // The Me menu is tapped only once all six items are in.
        await(() -> menu.getAdapter().getItemCount() == 6);
        LookPositionActivity look = (LookPositionActivity) show(tap(main, menu, 4));
        RecyclerView rows = look.findViewById(R.id.receivedListView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        // Rows must be laid out before findViewHolderForAdapterPosition can return the first one.
        idle();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        CompanyNewInfoActivity page = next(look, CompanyNewInfoActivity.class);
        CompanyInfosBean.Cd01Bean shown = (CompanyInfosBean.Cd01Bean) page.getIntent().getSerializableExtra("jobcd20");
        // The company page receives a Cd01Bean in the jobcd20 extra. Its ecd001 must equal the
        // reading company's baseinfoid.
        assertEquals(company.get("baseinfoid").getAsString(), shown.ecd001);
    }
}
