/*
 * A company is registered and approved, opens the fair application list, enters the first fair and
 * goes on to its booth grid. The grid's confirm is tried with nothing picked and with a cell
 * tapped twice, which clears it; a single tap then lets it confirm. Because the booth picker was
 * started for a result, its result code and intent are handed back to the fair page by hand. After
 * that the button reads 撤销 and the count shows 1, and a second tap on the button turns it back to
 * 申请.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import lorderel.wangxin.com.lorderel.R;
import support.AppTest;

import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerCompany;
import static lorderel.wangxin.com.lorderel.ui.OnlineRecruitmentActivityTest.rows;
import static lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivityTest.approved;
import static lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivityTest.menu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the Me tab's 招聘会申请 a company applies for a booth at a fair and cancels it.
 */
public class CompanyFairInfoActivityTest extends AppTest {

    @Test
    public void companyAppliesForABoothAndCancels() throws Exception {
        registerCompany("dafeng-booth", "secret2");
        CompanyFairInfoActivity fairs = (CompanyFairInfoActivity) menu(approved("dafeng-booth"), 3);
        // Four fairs must be listed before the first one is opened.
        rows(fairs, R.id.tanweiListView, 4).findViewHolderForAdapterPosition(0).itemView.performClick();
        TanWeiInfoActivity fair = next(fairs, TanWeiInfoActivity.class);
        TextView right = fair.findViewById(R.id.tv_right);
        await(() -> "大丰区春季人才招聘会".equals(((TextView) fair.findViewById(R.id.tv_tanwei_title)).getText().toString()));
        click(fair, R.id.ll_tanwei_right);
        ChangeTanweiActivity booths = next(fair, ChangeTanweiActivity.class);
        RecyclerView grid = rows(booths, R.id.rView, 8);
        // Confirming before a booth is picked, or after the picked one is taken back, is refused.
        click(booths, R.id.ll_color);
        await(() -> "请选择展位".equals(ShadowToast.getTextOfLatestToast()));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // A second tap on the same cell clears the pick, so the confirm below is refused again.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // Clears the toast record so the await below cannot pass on the earlier 请选择展位.
        ShadowToast.reset();
        click(booths, R.id.ll_color);
        await(() -> "请选择展位".equals(ShadowToast.getTextOfLatestToast()));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        click(booths, R.id.ll_color);
        await(() -> booths.isFinishing());
        // The picker's result code and intent are passed to the fair page by hand, since nothing
        // delivers them in the test.
        shadowOf(fair).receiveResult(booths.getIntent(), shadowOf(booths).getResultCode(), shadowOf(booths).getResultIntent());
        assertEquals("撤销", right.getText().toString());
        await(() -> "1".equals(((TextView) fair.findViewById(R.id.tv_num)).getText().toString()));
        click(fair, R.id.ll_tanwei_right);
        await(() -> "申请".equals(right.getText().toString()));
    }
}
