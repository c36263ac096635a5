/*
 * Holds the shared helpers the other company tests build on. approved() approves a registered
 * company and logs it in, and menu() opens an item of the Me menu once all 10 items have loaded.
 * photo() answers the gallery-and-crop flow of an image popup, and cd01() reads fields back from
 * the company's page on the server. The tests fill the company form opened from the unapproved
 * prompt, check the saved fields on the server and in the form reopened from the profile panel,
 * and check that a bad phone, email, or card number each stops the save with its own toast.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeHangYeAllActivity;
import standin.Companies;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.loginApi;
import static cn.com.norronix.dfjy.ui.fragment.MeFragmentTest.meMenu;
import static cn.com.norronix.dfjy.ui.fragment.MeFragmentTest.tap;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.login;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerCompany;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeBasicInfoActivityTest.pick;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.back;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.text;
import static lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeHangYeAllActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The company's information, logo and business licence, first from the Me menu's prompt
 * of a company not yet approved, then from the Me tab's profile panel.
 */
public class MeCompanyInfoActivityTest extends AppTest {

    /** A company registered through the API (password secret2), approved by the staff, logged in. */
    public static MainActivity approved(String name) throws Exception {
        // The company must already be registered with password secret2; the API login gives the
        // baseinfoid that Companies.approve takes, and only then is the company logged in through
        // the screens.
        Companies.approve(loginApi(name, "secret2").get("baseinfoid").getAsString());
        return login(name, "secret2");
    }

    /** The company's Me menu, once it has loaded. */
    private static RecyclerView loaded(MainActivity main) {
        // Only when the Me menu has all 10 items is it returned; returning null keeps await
        // polling, and the item positions used by menu() count within those 10.
        return await(() -> {
            RecyclerView menu = meMenu(main);
            return menu.getAdapter().getItemCount() == 10 ? menu : null;
        });
    }

    /** Opens the Me menu's item. */
    public static Activity menu(MainActivity main, int item) {
        // tap gives the activity the item started, or null if it started none, as form() expects
        // for an unapproved company; show makes the activity visible.
        return show(tap(main, loaded(main), item));
    }

    /** Picks an image in the popup the screen shows, and crops it (the crop app writes small.jpg). */
    public static void photo(Activity screen) throws Exception {
        // te_xiangpian is the gallery entry in the screen's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.te_xiangpian).performClick();
        // Taken off the started list, so that a later next() waits for the screen it expects.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // The gallery's answer is a media URI, after which the screen starts a crop request.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop app never runs, so a 300 by 300 bitmap is written to small.jpg in external
        // storage before the crop result is delivered; the screen reads the image from that file.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "small.jpg"))) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop result carries no data, only the OK code; the image is in small.jpg.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /** Fields of the company's information as its page on the server shows them. */
    private static String cd01(String... fields) {
        // A field the page lacks becomes "", so the joined string keeps one slot per field. For
        // example, cd01("logo_url") stays "" until the logo is uploaded. Failures are rethrown as
        // AssertionError so await lambdas can call this.
        try {
            JsonObject cd01 = api("common/company", "", map("ecd001", User.get().getBaseinfoid())).getAsJsonObject("obj").getAsJsonObject("cd01");
            List<String> values = new ArrayList<>();
            for (String field : fields) {
                values.add(cd01.has(field) ? cd01.get(field).getAsString() : "");
            }
            return String.join(" ", values);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The form of a new company, from the prompt the Me menu shows. */
    private static MeCompanyInfoActivity form(String name) throws Exception {
        registerCompany(name, "secret2");
        MainActivity main = login(name, "secret2");
        // For a company not yet approved, tapping item 1 starts no screen and shows a prompt
        // dialog instead; its sumbit button opens the form.
        assertEquals(null, tap(main, loaded(main), 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.sumbit).performClick();
        return next(main, MeCompanyInfoActivity.class);
    }

    /**
     * Sets the fields the form validates (phone, email, card) from the arguments and fixes the
     * mobile and legal-person phone, so each refusal test changes only one field.
     */
    private static void fill(MeCompanyInfoActivity info, String phone, String email, String card) {
        type(info, R.id.et_company_iphone, phone);
        type(info, R.id.et_company_mobile, "0515-83000000");
        type(info, R.id.et_company_email, email);
        type(info, R.id.et_company_faren_cardid, card);
        type(info, R.id.et_company_faren_iphone, "13900000802");
    }

    @Test
    public void companyInfo() throws Exception {
        MeCompanyInfoActivity info = form("dafeng-info");
        // type "1" marks the form of a new company; the form reopened from the profile panel has
        // "0".
        assertEquals("1", info.getIntent().getStringExtra("type"));
        fill(info, "13900000801", "hr@dafeng.cn", "32098219800101001x");
        type(info, R.id.et_company_name, "大丰港物流有限公司");
        type(info, R.id.et_company_daima, "91320982mA1xyz0001");
        type(info, R.id.et_comapany_faren_username, "张伟");
        type(info, R.id.et_company_rig_salary, "500");
        type(info, R.id.et_company_username, "李娜");
        type(info, R.id.et_company_address, "大丰港经济区");
        type(info, R.id.et_company_introduction, "港口物流");
        click(info, R.id.et_company_hangye);
        ResumeHangYeAllActivity industries = next(info, ResumeHangYeAllActivity.class);
        // The second child of the industry list is the one picked.
        list(industries).getChildAt(1).findViewById(R.id.ll_pay_change).performClick();
        industries.onBackPressed();
        back(industries, info);
        // A new company has no industry yet: the picked one alone.
        assertEquals("稻谷种植", text(info, R.id.et_company_hangye));
        click(info, R.id.et_company_person_num);
        // pick(2) takes the third entry of each picker: size, economic type, industry sector and
        // abbreviation in turn.
        pick(2);
        click(info, R.id.et_company_jingji_type);
        pick(2);
        click(info, R.id.et_company_cyfz);
        pick(2);
        click(info, R.id.et_company_abbreviation);
        pick(2);
        click(info, R.id.ll_change_img);
        photo(info);
        // The logo is uploaded as soon as the crop comes back, so the test waits for logo_url on
        // the server before going on.
        await(() -> !cd01("logo_url").isEmpty());
        click(info, R.id.ll_show);
        photo(info);
        await(() -> !cd01("business_url").isEmpty());
        // title_righttv saves the form and returns to the main screen.
        click(info, R.id.title_righttv);
        MainActivity main = next(info, MainActivity.class);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The fields are joined in the order they are named, so the expected string follows that
        // order; 500 is the salary typed into et_company_rig_salary.
        assertEquals("大丰港物流有限公司 民营企业 100-499人 稻谷种植 第三产业 有限责任(公司) 500 0", cd01("aab004", "aab019_name",
                "aab024_name", "eab025_name", "eab023_name", "aab020_name", "acb329_str", "eae052"));

        // The profile panel opens the information as saved.
        loaded(main);
        // userRl, the profile panel, opens the saved information; loaded(main) above waits until
        // the main screen has its menu again.
        click(main, com.baochuang.dafeng.R.id.userRl);
        MeCompanyInfoActivity again = next(main, MeCompanyInfoActivity.class);
        assertEquals("0", again.getIntent().getStringExtra("type"));
        assertEquals("大丰港物流有限公司 民营企业 稻谷种植 hr@dafeng.cn 500", String.join(" ", text(again, R.id.et_company_name),
                text(again, R.id.et_company_abbreviation), text(again, R.id.et_company_hangye), text(again, R.id.et_company_email),
                text(again, R.id.et_company_rig_salary)));
    }

    @Test
    public void refusedInfo() throws Exception {
        // Each round makes one field invalid while the others are valid and saves; a refusal keeps
        // the form open, so the same form serves all three rounds.
        MeCompanyInfoActivity info = form("dafeng-bad-info");
        fill(info, "0515123", "hr@dafeng.cn", "320982198001010011");
        click(info, R.id.title_righttv);
        assertEquals(info.getString(R.string.userphone_format_error), ShadowToast.getTextOfLatestToast());
        fill(info, "13900000801", "hr.dafeng.cn", "320982198001010011");
        click(info, R.id.title_righttv);
        assertEquals(info.getString(R.string.resume_email_hint), ShadowToast.getTextOfLatestToast());
        fill(info, "13900000801", "hr@dafeng.cn", "3209821980");
        click(info, R.id.title_righttv);
        assertEquals(info.getString(R.string.card_format_null), ShadowToast.getTextOfLatestToast());
    }
}
