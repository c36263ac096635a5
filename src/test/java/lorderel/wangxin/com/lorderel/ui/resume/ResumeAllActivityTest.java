/*
 * Checks a person's résumé overview against data set up through the API, its preview page fetched
 * over HTTP, the refresh action and the public/private setting. finder gives a company token,
 * which is used to see how search results change. found turns a company/queryResumeList answer
 * into the names in server order, so tests can assert both which résumés appear and how they rank.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.WebActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.person;
import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.loginApi;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerCompany;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerPerson;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeBasicInfoActivityTest.pick;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.back;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.resume;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The résumé overview (Me tab, 我的简历), its preview page, refreshing it and hiding it.
 */
public class ResumeAllActivityTest extends AppTest {

    /** A company's token, to search résumés with. */
    public static String finder() throws Exception {
        // Registers and logs the company in over the API only, without screens, and returns the
        // token from the login answer.
        registerCompany("dafeng-finder", "secret2");
        return loginApi("dafeng-finder", "secret2").get("token").getAsString();
    }

    /** The names on the résumés the company finds (company/queryResumeList), in their order. */
    public static List<String> found(String company, String filter, String code) throws Exception {
        List<String> names = new ArrayList<>();
        // Each row of obj.list adds its aac003 value. An empty list gives an empty result, which
        // hiddenFromCompanies relies on.
        for (JsonElement row : api("company/queryResumeList", company, map(filter, code)).getAsJsonObject("obj").getAsJsonArray("list")) {
            names.add(row.getAsJsonObject().get("aac003").getAsString());
        }
        return names;
    }

    @Test
    public void overviewAndPreview() throws Exception {
        MainActivity main = person("13900000501");
        // A work entry is saved through the API before the overview opens, so the overview can
        // show its start year and the preview page can show the entry.
        api("person/resume/saveResumeWork", User.get().token, map("aab004", "大丰港集团", "acc321", "2015-07-01", "acc325", "工程师"));
        ResumeAllActivity resume = resume(main);
        // The age is counted at run time as whole years since 1 January 1990, so the expected text
        // stays right as time passes. All eight fields are joined with spaces and compared as one
        // string.
        assertEquals("王小明的简历 28% 简历公开 王小明 男 " + Period.between(LocalDate.of(1990, 1, 1), LocalDate.now()).getYears()
                        + "岁 2015年 大丰区",
                String.join(" ", text(resume, R.id.tv_resumeName), text(resume, R.id.tv_wzd), text(resume, R.id.tv_is_show),
                        text(resume, R.id.tv_r_name), text(resume, R.id.tv_r_sex), text(resume, R.id.tv_r_age),
                        text(resume, R.id.tv_r_jobexp), text(resume, R.id.tv_r_address)));
        click(resume, R.id.ll_yulan);
        String url = next(resume, WebActivity.class).getIntent().getStringExtra("url");
        // Fetches the preview URL handed to the web screen with a plain OkHttp call, so the page
        // content is checked without rendering it.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page, page.contains("<h1>王小明</h1>") && page.contains("大丰港集团 | 工程师 | 2015-07-01"));
    }

    @Test
    public void refreshPutsItFirst() throws Exception {
        MainActivity main = person("13900000511");
        registerPerson("13900000512", "secret1");
        // A second person's card is saved straight through pcard/save, using the userid from that
        // person's API login, so the company has two résumés to find.
        api("pcard/save", "", map("userid", loginApi("13900000512", "secret1").get("userid").getAsString(), "aac003", "李华",
                "aae005", "13900000512", "eec103", "2016", "eec358", "320904", "aac002", "320982199202020022"));
        String company = finder();
        // Before the refresh, 李华's résumé, saved last, comes first.
        assertEquals(Arrays.asList("李华", "王小明"), found(company, "keyword", ""));
        Thread.sleep(1000); // a later second
        ResumeAllActivity resume = resume(main);
        // The refresh must move 王小明 ahead of 李华, the reverse of the order asserted above.
        click(resume, R.id.ll_resume_refresh);
        await(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("王小明", "李华"), found(company, "keyword", ""));
    }

    @Test
    public void hiddenFromCompanies() throws Exception {
        ResumeAllActivity resume = resume(person("13900000521"));
        String company = finder();
        assertEquals(Arrays.asList("王小明"), found(company, "keyword", ""));
        click(resume, R.id.te_resume_setting);
        ResumeSettingActivity setting = next(resume, ResumeSettingActivity.class);
        assertEquals("公开", text(setting, R.id.et_resume_gkcd));
        click(setting, R.id.ll_resume_gkcd);
        // Item 1 of the 公开 picker makes the résumé private. The change counts only after the
        // title-bar save and once the result is handed back to the overview.
        pick(1);
        click(setting, R.id.title_righttv);
        back(setting, resume);
        await(() -> "简历不公开".equals(text(resume, R.id.tv_is_show)));
        // Search now returns no rows at all, so the only résumé is hidden from the company.
        assertEquals(0, found(company, "keyword", "").size());
    }
}
