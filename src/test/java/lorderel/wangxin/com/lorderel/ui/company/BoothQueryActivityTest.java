/*
 * Walks a company through its booth at a fair. The company, its position and a booth application
 * are made through the API, and acceptance through Fairs.accept, so the app only has to show the
 * result. The test moves from booth query to the booth's page and its admin list, adds the
 * position from the first tab and removes it from the second. It finally gives the booth up behind
 * a confirm dialog. After each add or remove the admin list is refreshed by handing it back the
 * result of the page it started.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.TanWeiAdmBean;
import standin.Fairs;
import support.AppTest;

import static lorderel.wangxin.com.lorderel.ui.JobListInfoActivityTest.company;
import static lorderel.wangxin.com.lorderel.ui.JobListInfoActivityTest.publish;
import static lorderel.wangxin.com.lorderel.ui.OnlineRecruitmentActivityTest.rows;
import static lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivityTest.approved;
import static lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivityTest.menu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the Me tab's 摊位号查询 a company sees the booth the staff gave it, and adds a
 * released position to it, removes it again and gives up the booth.
 */
public class BoothQueryActivityTest extends AppTest {

    @Test
    public void companyShowsAPositionAtItsBooth() throws Exception {
        JsonObject co = company("大丰摊位", "33.20", "120.48");
        String ecd001 = co.get("baseinfoid").getAsString();
        publish(co, "仓库管理员");
        // The application names fair 9001, the same id accepted below, and booth A03 on floor 1,
        // which the booth page later shows.
        api("company/saveJobFairApplyNotInfo", co.get("token").getAsString(), map("ecd001", ecd001, "ecd031", "9001",
                "ecd030", "3001", "aae011", co.get("userid").getAsString(), "floor", "1", "acb320", "A03"));
        Fairs.accept(ecd001, "9001");

        // Entry 6 of the Me menu opens the booth query.
        BoothQueryActivity booths = (BoothQueryActivity) menu(approved("大丰摊位"), 6);
        rows(booths, R.id.tanweiListView, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        TanWeiRecruitActivity booth = next(booths, TanWeiRecruitActivity.class);
        await(() -> "A03".equals(((TextView) view(booth, R.id.tv_zhao)).getText().toString()));
        click(booth, R.id.title_righttv);
        TanWeiAdmActivity adm = next(booth, TanWeiAdmActivity.class);

        // Add: the position's page from the "not at the booth" tab.
        RecyclerView list = rows(adm, R.id.collectionListView, 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_pay_change).performClick();
        CompanyPositionInfoActivity add = next(adm, CompanyPositionInfoActivity.class);
        await(() -> "仓库管理员".equals(((TextView) view(add, R.id.tv_positionName)).getText().toString()));
        click(add, R.id.tv_change);
        await(() -> add.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The position page's result is not sent back by itself in Robolectric, so the request the
        // admin page started is returned with code 48; the empty-list view then showing confirms
        // the reload.
        shadowOf(adm).receiveResult(shadowOf(adm).getNextStartedActivityForResult().intent, 48, null);
        await(() -> view(adm, R.id.ll_list_null).getVisibility() == View.VISIBLE);

        // At the booth now; removed from its page.
        click(adm, R.id.ll_delivery);
        // The second tab counts as loaded only once its first item has a non-empty ecd300, so the
        // tap below reaches the row that is at the booth.
        await(() -> view(adm, R.id.ll_list_null).getVisibility() == View.GONE
                && !((TanWeiAdmBean.ListBean) ((MultiTypeAdapter) list.getAdapter()).getItems().get(0)).ecd300.isEmpty());
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_pay_change).performClick();
        CompanyPositionInfoActivity del = next(adm, CompanyPositionInfoActivity.class);
        await(() -> "仓库管理员".equals(((TextView) view(del, R.id.tv_positionName)).getText().toString()));
        click(del, R.id.tv_change);
        await(() -> del.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        shadowOf(adm).receiveResult(shadowOf(adm).getNextStartedActivityForResult().intent, 48, null);
        await(() -> view(adm, R.id.ll_list_null).getVisibility() == View.VISIBLE);

        // The booth given up, once confirmed.
        click(booth, R.id.fl_delPosition);
        // The give-up button opens a dialog; its sumbit button confirms, and only then does the
        // booth page finish with 撤销成功.
        ShadowDialog.getLatestDialog().findViewById(R.id.sumbit).performClick();
        await(() -> booth.isFinishing());
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
    }
}
