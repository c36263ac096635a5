/*
 * Tests a job's page and the Me tab lists it feeds, with helpers that other tests reuse. Each test
 * publishes a position through JobListInfoActivityTest.company and publish. The person reaches it
 * as the Home feed's first recommendation through firstJob. apply, list and openFirst cover the
 * later steps. apply goes through the confirm dialog and an optional card offer. list opens a Me
 * menu list once it has rows or its empty view. openFirst reads the Intent its first row starts.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import support.AppTest;

import static cn.com.norronix.dfjy.router.interceptor.CardInterceptorsTest.offer;
import static cn.com.norronix.dfjy.router.interceptor.CardInterceptorsTest.withCard;
import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.person;
import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.home;
import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.open;
import static cn.com.norronix.dfjy.ui.fragment.MeFragmentTest.meMenu;
import static cn.com.norronix.dfjy.ui.fragment.MeFragmentTest.tap;
import static lorderel.wangxin.com.lorderel.ui.JobListInfoActivityTest.company;
import static lorderel.wangxin.com.lorderel.ui.JobListInfoActivityTest.publish;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.login;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerPerson;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A job's page, from the Home feed; applying for it; collecting it, and the collected jobs on the
 * Me tab; and the jobs applied for, on the Me tab.
 */
public class PositionInfoActivityTest extends AppTest {

    /** The page of the first job the Home feed recommends, once loaded. */
    public static PositionInfoActivity firstJob(MainActivity main) {
        PositionInfoActivity page = (PositionInfoActivity) show(open(main, home(main), 8, 0));
        // A non-empty job name marks the page as loaded, and the other fields are read only after
        // it.
        await(() -> text(page, R.id.tv_jobName).length() > 0);
        return page;
    }

    /** Applies on the page and confirms; a card offer, if made, is declined. */
    static void apply(PositionInfoActivity page, boolean offered) throws InterruptedException {
        click(page, R.id.ll_shenqingJob);
        // The first dialog is the confirmation, and its negative button is the one that applies.
        offer().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // offered must match the account: only a person without the card gets the second dialog. A
        // wrong flag looks for a dialog that is not there.
        if (offered) {
            AlertDialog offer = offer();
            assertEquals("您还未申领电子社保卡", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
            offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        idle();
    }

    /** The Me menu's list screen (1 职位收藏, 2 申请的职位) once loaded. */
    static Activity list(MainActivity main, int item) {
        RecyclerView menu = meMenu(main);
        await(() -> menu.getAdapter().getItemCount() == 6);
        Activity screen = show(tap(main, menu, item));
        // The wait ends on rows or on the empty view. A list that stays empty still returns, which
        // collectAndCollectedJobs needs after uncollecting.
        await(() -> rows(screen).getAdapter().getItemCount() > 0 || view(screen, R.id.ll_list_null).getVisibility() == View.VISIBLE);
        return screen;
    }

    static RecyclerView rows(Activity screen) {
        return screen.findViewById(R.id.receivedListView);
    }

    /** Taps the first row of the list screen; gives the screen it opens. */
    static Intent openFirst(Activity screen) {
        idle();
        rows(screen).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap's Intent is read back, not run, so callers can compare its extras or pass it to
        // show.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void jobPage() throws Exception {
        publish(company("大丰港务", "33.21", "120.52"), "仓库管理员");
        MainActivity main = person("13900001701");
        api("person/resume/saveResumeWant", User.get().token, map("ecc06z", "1", "ecc060", "320900", "acb21i", "02"));
        PositionInfoActivity page = firstJob(main);
        // The company phone saved by company() shows masked until the person applies. The name,
        // pay and district match what publish and company() set.
        assertEquals("仓库管理员|3000-5000元|大丰区|大丰港务|138****5678|50%|申请职位",
                String.join("|", text(page, R.id.tv_jobName), text(page, R.id.tv_job_Money), text(page, R.id.tv_jobdiqu),
                        text(page, R.id.tv_company_name), text(page, R.id.tv_companyIphone), text(page, R.id.tv_du), text(page, R.id.shenqing)));
    }

    @Test
    public void applyWithCard() throws Exception {
        publish(company("大丰港务", "33.21", "120.52"), "仓库管理员");
        MainActivity main = withCard("13900001702");
        PositionInfoActivity page = firstJob(main);
        apply(page, false);
        await(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已申请", text(page, R.id.shenqing));
        // The company's phone shows in full once applied.
        assertEquals("13812345678", text(firstJob(main), R.id.tv_companyIphone));
    }

    @Test
    public void applyRules() throws Exception {
        publish(company("大丰港务", "33.21", "120.52"), "仓库管理员");
        // One without the card is offered it first, and may apply without it; once.
        PositionInfoActivity page = firstJob(person("13900001703"));
        // Both calls pass true because the card offer comes back on the second try as well.
        apply(page, true);
        await(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        apply(page, true);
        await(() -> "您已申请过该职位".equals(ShadowToast.getTextOfLatestToast()));
        // One without a résumé can't apply.
        registerPerson("13900001704", "secret1");
        // A freshly registered person has no card either, so the offer is declined here too, and
        // then the résumé refusal shows.
        apply(firstJob(login("13900001704", "secret1")), true);
        await(() -> "请先完善个人简历".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void collectAndCollectedJobs() throws Exception {
        publish(company("大丰港务", "33.21", "120.52"), "仓库管理员");
        MainActivity main = person("13900001705");
        PositionInfoActivity page = firstJob(main);
        // ll_searchJob toggles: the first click collects and the one below uncollects. The label
        // in collcetion follows each change.
        click(page, R.id.ll_searchJob);
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消收藏", text(page, R.id.collcetion));
        Activity collected = list(main, 1);
        assertEquals(1, rows(collected).getAdapter().getItemCount());
        // The collected row leads to the same position, since both Intents carry the same ecd200.
        assertEquals(page.getIntent().getStringExtra("ecd200"), openFirst(collected).getStringExtra("ecd200"));

        click(page, R.id.ll_searchJob);
        await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", text(page, R.id.collcetion));
        // list also returns on the empty view, so the count of zero is read after the uncollect
        // has reached the list.
        assertEquals(0, rows(list(main, 1)).getAdapter().getItemCount());
    }

    @Test
    public void appliedJobsOnMeTab() throws Exception {
        String ecd200 = publish(company("大丰港务", "33.21", "120.52"), "仓库管理员");
        MainActivity main = person("13900001706");
        // The application is made through the API, not the page, so the list is checked on its
        // own.
        api("person/applyPosition", User.get().token, map("userid", User.get().getUserid(), "ecd200", ecd200, "eec123", "05"));
        Activity applied = list(main, 2);
        assertEquals(1, rows(applied).getAdapter().getItemCount());
        assertEquals(ecd200, openFirst(applied).getStringExtra("ecd200"));
    }
}
