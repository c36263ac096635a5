package lorderel.wangxin.com.lorderel.ui.resume;

import android.app.AlertDialog;
import android.widget.TextView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.LoginActivityTest;
import lorderel.wangxin.com.lorderel.ui.WelcomeActivity;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.fragment.MeFragmentTest.meMenu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job P5: the personal card, the first résumé step of a person without base info, shown when the
 * program starts.
 */
public class ResumeBasicInfoActivityTest extends AppTest {

    /** A person without base info logs in, and the program starts again: it opens the card. */
    private static ResumeBasicInfoActivity openCard(String phone) throws Exception {
        LoginActivityTest.registerPerson(phone, "secret1");
        LoginActivityTest.login(phone, "secret1");
        return next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), ResumeBasicInfoActivity.class);
    }

    /** Chooses an item of the picker on screen. */
    private static void pick(int item) {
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
        pick(1);
        click(card, R.id.title_righttv);
        MainActivity main = next(card, MainActivity.class);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject ce01 = api("person/getPersonIndexInfo", "", map("userid", User.get().getUserid(), "baseinfoid", User.get().getBaseinfoid()))
                .getAsJsonObject("obj").getAsJsonObject("ce01");
        assertEquals("320904", ce01.get("eec358").getAsString());
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1), ce01.get("eec103").getAsString());
        assertEquals("320982199001010033", ce01.get("aac002").getAsString());
        meMenu(main);
        TextView name = main.findViewById(com.baochuang.dafeng.R.id.nameTv);
        await(() -> "李四".equals(name.getText().toString()));
    }

    @Test
    public void wrongCardInput() throws Exception {
        // Another person holds the ID card number already.
        api("common/newPregist/save", "", map("username", "320982199001010033", "email", "张三", "mobile", "13900000062"));
        ResumeBasicInfoActivity card = openCard("13900000063");
        click(card, R.id.title_righttv);
        assertEquals(card.getString(R.string.address_cannot_null), ShadowToast.getTextOfLatestToast());
        click(card, R.id.ll_resume_myaddress);
        pick(1);
        pick(0);
        pick(0);
        click(card, R.id.title_righttv);
        assertEquals(card.getString(R.string.username_cannot_null), ShadowToast.getTextOfLatestToast());
        type(card, R.id.et_nickName, "李四");
        type(card, R.id.et_iphone, "1390000006");
        click(card, R.id.title_righttv);
        assertEquals(card.getString(R.string.userphone_format_error), ShadowToast.getTextOfLatestToast());
        type(card, R.id.et_iphone, "13900000063");
        type(card, R.id.et_resume_cardId, "32098219900101003x");
        click(card, R.id.title_righttv);
        assertEquals(card.getString(R.string.card_format_null), ShadowToast.getTextOfLatestToast());

        TextView cardId = card.findViewById(R.id.et_resume_cardId);
        cardId.requestFocus();
        type(card, R.id.et_resume_cardId, "320982199001010033");
        card.findViewById(R.id.et_nickName).requestFocus();
        await(() -> cardId.getText().length() == 0);
        assertEquals("该身份证号已被使用", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(card).getNextStartedActivity());
    }
}
