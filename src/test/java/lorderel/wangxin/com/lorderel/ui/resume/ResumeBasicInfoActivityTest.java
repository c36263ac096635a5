/*
 * Tests two uses of ResumeBasicInfoActivity. One is the personal card that a person without base
 * info is sent to when WelcomeActivity starts; the other is the basic-info editor reached from the
 * résumé overview. pick answers whichever list dialog is showing, and each address field takes
 * three picks in a row, one per level. Saves are checked through toasts, through the
 * person/getPersonIndexInfo answer and by reopening the screen. Failed saves are checked by the
 * order in which their messages appear.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.LoginActivityTest;
import lorderel.wangxin.com.lorderel.ui.WelcomeActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeCountryCompListActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeHangYeActivity;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.person;
import static cn.com.norronix.dfjy.ui.fragment.MeFragmentTest.meMenu;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.back;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.choose;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.date;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.picker;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.resume;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.row;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal card, the first résumé step of a person without base info, shown when the program
 * starts; and the basic info, from the résumé overview (Me tab, 我的简历).
 */
public class ResumeBasicInfoActivityTest extends AppTest {

    /** A person without base info logs in, and the program starts again: it opens the card. */
    private static ResumeBasicInfoActivity openCard(String phone) throws Exception {
        LoginActivityTest.registerPerson(phone, "secret1");
        LoginActivityTest.login(phone, "secret1");
        // A new WelcomeActivity is built and set up after login to stand for a fresh start of the
        // program, and it must go on to the card screen.
        return next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), ResumeBasicInfoActivity.class);
    }

    /** Chooses an item of the picker on screen. */
    public static void pick(int item) {
        // Waits until the latest alert dialog exists and is showing, so a dialog that opens after
        // a load or after the previous pick is not missed. clickOnItem then taps the item at that
        // zero-based position.
        shadowOf(await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        })).clickOnItem(item);
    }

    @Test
    public void personMakesCard() throws Exception {
        ResumeBasicInfoActivity card = openCard("13900000061");
        type(card, R.id.et_nickName, "李四");
        type(card, R.id.et_iphone, "13900000061");
        type(card, R.id.et_resume_cardId, "320982199001010033");
        click(card, R.id.ll_resume_myaddress);
        pick(0); // 江苏省
        pick(4); // 盐城市
        pick(2); // 大丰区
        click(card, R.id.ll_startJobYear);
        // Item 1 of the start-year list is stored as one less than the current calendar year, as
        // the assertion below works out from Calendar.
        pick(1);
        click(card, R.id.title_righttv);
        MainActivity main = next(card, MainActivity.class);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved card is read back from the server by the userid and baseinfoid that User holds
        // after the save.
        JsonObject ce01 = api("person/getPersonIndexInfo", "", map("userid", User.get().getUserid(), "baseinfoid", User.get().getBaseinfoid()))
                .getAsJsonObject("obj").getAsJsonObject("ce01");
        assertEquals("320904", ce01.get("eec358").getAsString());
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1), ce01.get("eec103").getAsString());
        assertEquals("320982199001010033", ce01.get("aac002").getAsString());
        // Opens the Me tab so nameTv can be read. The name is awaited because it fills in later;
        // its id comes from the other package's R class.
        meMenu(main);
        TextView name = main.findViewById(com.baochuang.dafeng.R.id.nameTv);
        await(() -> "李四".equals(name.getText().toString()));
    }

    @Test
    public void wrongCardInput() throws Exception {
        // Another person holds the ID card number already.
        api("common/newPregist/save", "", map("username", "320982199001010033", "email", "张三", "mobile", "13900000062"));
        ResumeBasicInfoActivity card = openCard("13900000063");
        // Saving an empty card reports the missing address first, ahead of the missing name.
        click(card, R.id.title_righttv);
        assertEquals(card.getString(R.string.address_cannot_null), ShadowToast.getTextOfLatestToast());
        click(card, R.id.ll_resume_myaddress);
        pick(1);
        pick(0);
        pick(0);
        click(card, R.id.title_righttv);
        assertEquals(card.getString(R.string.username_cannot_null), ShadowToast.getTextOfLatestToast());
        type(card, R.id.et_nickName, "李四");
        // Ten digits, one fewer than the phone numbers used elsewhere, so only the format message
        // can appear.
        type(card, R.id.et_iphone, "1390000006");
        click(card, R.id.title_righttv);
        assertEquals(card.getString(R.string.userphone_format_error), ShadowToast.getTextOfLatestToast());
        type(card, R.id.et_iphone, "13900000063");
        // An ID number ending in a lowercase x is refused with the card-format message.
        type(card, R.id.et_resume_cardId, "32098219900101003x");
        click(card, R.id.title_righttv);
        assertEquals(card.getString(R.string.card_format_null), ShadowToast.getTextOfLatestToast());

        // The duplicate check runs when the card field loses focus, not on save. So focus is put
        // on the field, the used number is typed, and focus moves to the name field.
        TextView cardId = card.findViewById(R.id.et_resume_cardId);
        cardId.requestFocus();
        type(card, R.id.et_resume_cardId, "320982199001010033");
        card.findViewById(R.id.et_nickName).requestFocus();
        // The field is cleared once the number is reported as taken, so the await ends when its
        // text is empty; no next screen may have started.
        await(() -> cardId.getText().length() == 0);
        assertEquals("该身份证号已被使用", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void personEditsBasicInfo() throws Exception {
        ResumeAllActivity resume = resume(person("13900000401"));
        click(resume, R.id.ll_resume_basic_info);
        ResumeBasicInfoActivity basic = next(resume, ResumeBasicInfoActivity.class);
        // Each pair is a field's layout id and the item to pick in the dialog it opens. Item 2 of
        // ll_edu_school_xl is what the overview later shows as 大学本科.
        int[][] picks = {{R.id.ll_resume_personType, 0}, {R.id.ll_resume_minzu, 0}, {R.id.ll_resume_zz, 2},
                {R.id.ll_resume_master, 0}, {R.id.ll_edu_school_xl, 2}, {R.id.ll_resume_household_type, 1},
                {R.id.ll_resume_healthy, 0}};
        for (int[] row : picks) {
            click(basic, row[0]);
            pick(row[1]);
        }
        click(basic, R.id.ll_resume_myaddress);
        pick(1); // 北京市
        pick(0);
        pick(0); // 东城区
        click(basic, R.id.ll_resume_household_address);
        pick(0); // 江苏省
        pick(4); // 盐城市
        pick(2); // 大丰区
        click(basic, R.id.ll_edu_school_zy);
        ResumeHangYeActivity majors = picker(basic);
        // Leaving the major picker with back must still hand a result over without breaking the
        // screen, before the real choice is made.
        majors.onBackPressed(); // left without a choice
        back(majors, basic);
        click(basic, R.id.ll_edu_school_zy);
        choose(picker(basic), "计算机类", basic);
        click(basic, R.id.ll_resume_countryComp);
        ResumeCountryCompListActivity employers = next(basic, ResumeCountryCompListActivity.class);
        ListView rows = employers.findViewById(R.id.listview_city);
        // Waits for more than one row, then clicks the check mark of row 1, which the reopened
        // screen shows as 日资企业.
        await(() -> rows.getChildCount() > 1);
        rows.getChildAt(1).findViewById(R.id.ll_ischeck).performClick();
        back(employers, basic);
        click(basic, R.id.title_righttv);
        assertEquals(basic.getString(R.string.edu_school_name_hint), ShadowToast.getTextOfLatestToast()); // 大学本科: a student
        type(basic, R.id.et_schoolName, "南京大学");
        click(basic, R.id.ll_edu_out_school);
        date(2012, 6, 30);
        // The date dialog is reopened and confirmed without moving it; it must keep 2012-06-30,
        // which the reopened screen checks.
        click(basic, R.id.ll_edu_out_school);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        click(basic, R.id.title_righttv);
        back(basic, resume);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The overview updates after the result arrives, so the address is awaited. tv_r_iphone is
        // asserted to hold the education level.
        await(() -> "东城区".equals(text(resume, R.id.tv_r_address)));
        assertEquals("大学本科", text(resume, R.id.tv_r_iphone));

        // Opened again, the screen and its major picker show what was saved.
        click(resume, R.id.ll_resume_basic_info);
        ResumeBasicInfoActivity again = next(resume, ResumeBasicInfoActivity.class);
        // Ten fields joined with spaces; each address reads as province, city and district run
        // together.
        assertEquals("汉族 中国共产主义青年团团员 未婚 农业户口 健康或良好 北京市市辖区东城区 江苏省盐城市大丰区 计算机类 日资企业 2012-06-30",
                String.join(" ", text(again, R.id.tv_resume_minzu), text(again, R.id.tv_resume_zz), text(again, R.id.tv_resume_master),
                        text(again, R.id.tv_resume_household_type), text(again, R.id.tv_resume_healthy), text(again, R.id.tv_resume_address),
                        text(again, R.id.tv_resume_household_address), text(again, R.id.tv_edu_school_zy),
                        text(again, R.id.tv_resume_countryComp), text(again, R.id.tv_schoolOut)));
        click(again, R.id.ll_edu_school_zy);
        // The major picker reopens with the saved major marked, so its check icon must be visible.
        assertEquals(View.VISIBLE, row(picker(again), "计算机类").findViewById(R.id.isivcheck).getVisibility());
    }

    @Test
    public void basicInfoNeedsItsFields() throws Exception {
        ResumeAllActivity resume = resume(person("13900000402"));
        click(resume, R.id.ll_resume_basic_info);
        ResumeBasicInfoActivity basic = next(resume, ResumeBasicInfoActivity.class);
        // A malformed email is refused first. A well-formed one, or an empty one, lets the save
        // reach the next check, so the email field is optional.
        type(basic, R.id.et_email, "wang@");
        click(basic, R.id.title_righttv);
        assertEquals(basic.getString(R.string.email_format_null), ShadowToast.getTextOfLatestToast());
        type(basic, R.id.et_email, "wang.xm@mail.dafeng.cn");
        click(basic, R.id.title_righttv);
        assertEquals(basic.getString(R.string.rylx_cannot_null), ShadowToast.getTextOfLatestToast());
        type(basic, R.id.et_email, "");
        click(basic, R.id.title_righttv);
        assertEquals(basic.getString(R.string.rylx_cannot_null), ShadowToast.getTextOfLatestToast());
        click(basic, R.id.ll_resume_personType);
        pick(0);
        // Once a person type is picked, the message moves on to minzu_cannot_null, showing that
        // the checks report one field at a time in a fixed order.
        click(basic, R.id.title_righttv);
        assertEquals(basic.getString(R.string.minzu_cannot_null), ShadowToast.getTextOfLatestToast());
    }
}
