/*
 * Registers a person through the form that the login screen's 注册 opens. The test first fills in an
 * ID number that is too short, then an 18-character one, and checks that the person ends up logged
 * in on MainActivity. The new account then claims the e-social-security card through the Home
 * menu's mainTv2 entry and waits for GoToEsscActivityTest.certified to report "1".
 */
package cn.com.norronix.dfjy.ui.fragment.overt;

import android.app.Activity;

import cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest;
import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest;
import cn.com.norronix.tools.activity.SimpleActivity;

import com.baochuang.dafeng.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import hc.mhis.paic.com.essclibrary.EsscPageActivity;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;
import lorderel.wangxin.com.lorderel.ui.LoginActivityTest;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Registering as a person from the login screen's "注册".
 */
public class PersonalRegisterFragmentTest extends AppTest {

    @Test
    public void personRegisters() throws Exception {
        LoginActivity login = LoginActivityTest.openLogin(start());
        click(login, lorderel.wangxin.com.lorderel.R.id.tv_register);
        // The form is a fragment hosted in SimpleActivity; idle lets it attach before the fields
        // are typed into.
        SimpleActivity form = next(login, SimpleActivity.class);
        idle();
        // A 14-character ID number is rejected with the prompt_fail_input_idcard toast, and the
        // form stays open.
        type(form, R.id.idcardEt, "32098219900101");
        type(form, R.id.nameEt, "张三");
        type(form, R.id.phoneEt, "13900000051");
        click(form, R.id.submitBtn);
        assertEquals(form.getString(R.string.prompt_fail_input_idcard), ShadowToast.getTextOfLatestToast());

        // Only the ID field is retyped; the name and phone typed before are kept.
        type(form, R.id.idcardEt, "320982199001010033");
        click(form, R.id.submitBtn);
        MainActivity main = next(form, MainActivity.class);
        // After registering, the user is logged in with the ID number as username and the typed
        // name as real name.
        User user = User.get();
        assertTrue(user.isLogined());
        assertEquals("张三", user.getRealName());
        assertEquals("320982199001010033", user.getUsername());
        // Right away, the new person claims the e-social-security card.
        Activity go = GoToEsscActivityTest.routed(main, HomeFragmentTest.open(main, HomeFragmentTest.home(main), 1, R.id.mainTv2));
        // Acts on the card page with "001", then waits until the certified state reads "1".
        GoToEsscActivityTest.act(next(go, EsscPageActivity.class), "001");
        await(() -> "1".equals(GoToEsscActivityTest.certified()));
    }
}
