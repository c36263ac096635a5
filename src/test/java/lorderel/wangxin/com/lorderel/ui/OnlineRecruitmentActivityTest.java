/*
 * Builds a job fair entry for one company through the API and walks a person from the Home feed's
 * fairs down to applying for that company's job. The API calls run in a fixed order: the booth
 * application, reading the fair's ecd021, linking the published position to the booth, and finally
 * accepting the booth. The fair lists only accepted companies. rows and tapRow move the test from
 * screen to screen. Each list is tapped only once it holds its expected count, and each tap
 * returns the next screen.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import standin.Fairs;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.person;
import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.home;
import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.open;
import static lorderel.wangxin.com.lorderel.ui.JobListInfoActivityTest.company;
import static lorderel.wangxin.com.lorderel.ui.JobListInfoActivityTest.publish;
import static org.junit.Assert.assertEquals;

/**
 * A person goes from the Home feed's job fairs to a fair's companies, their jobs, and
 * applies for one.
 */
public class OnlineRecruitmentActivityTest extends AppTest {

    /** The list of the screen once it shows the number of rows. */
    public static RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        // The count must match exactly, so a list that loads more rows than expected never ends
        // the wait.
        await(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    static <T extends Activity> T tapRow(Activity screen, RecyclerView list, Class<T> type) {
        // Always taps row 0. Callers go through rows first, so that row has loaded.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(screen, type);
    }

    @Test
    public void personAppliesForAFairJob() throws Exception {
        JsonObject company = company("大丰港务", "33.21", "120.52");
        String ecd200 = publish(company, "叉车司机");
        String token = company.get("token").getAsString(), ecd001 = company.get("baseinfoid").getAsString();
        api("company/saveJobFairApplyNotInfo", token, map("ecd001", ecd001, "ecd031", "9001", "ecd030", "3001",
                "aae011", company.get("userid").getAsString(), "floor", "1", "acb320", "A01"));
        String ecd021 = api("common/jobFairInfo", token, map("ecd031", "9001")).getAsJsonObject("obj")
                .getAsJsonObject("cd21").get("ecd021").getAsString();
        // The same ecd200 is sent as both ecd200 and ecd200s, which ties the one published
        // position to the booth.
        api("company/addBoothMaintain", token, map("ecd200", ecd200, "ecd021", ecd021, "ecd001", ecd001, "ecd031", "9001", "ecd200s", ecd200));
        // The fair lists the company once the staff accepted its booth.
        Fairs.accept(ecd001, "9001");

        MainActivity main = person("13900000271");
        OnlineRecruitmentActivity fairs = (OnlineRecruitmentActivity) show(open(main, home(main), 2, com.baochuang.dafeng.R.id.moreTv));
        // The fair list is expected to hold four rows, and the first is tapped.
        InterOnlineInfoActivity companies = tapRow(fairs, rows(fairs, R.id.receivedListView, 4), InterOnlineInfoActivity.class);
        InterOnlineJobListActivity jobs = tapRow(companies, rows(companies, R.id.rvShow, 1), InterOnlineJobListActivity.class);
        assertEquals("大丰港务", ((TextView) jobs.findViewById(R.id.tv_companyName)).getText().toString());
        PositionZphInfoActivity job = tapRow(jobs, rows(jobs, R.id.receivedListView, 1), PositionZphInfoActivity.class);
        TextView apply = job.findViewById(R.id.shenqing);
        await(() -> "申请职位".equals(apply.getText().toString()));
        click(job, R.id.ll_shenqingJob);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> "已申请".equals(apply.getText().toString()));
        // This is read with the person's token. The exhibitor's first job must report isApply 1
        // once the application is stored.
        JsonObject exhibitor = api("common/jobFairInfo", User.get().token, map("ecd031", "9001")).getAsJsonObject("obj")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("1", exhibitor.getAsJsonArray("cd20List").get(0).getAsJsonObject().get("isApply").getAsString());
    }
}
