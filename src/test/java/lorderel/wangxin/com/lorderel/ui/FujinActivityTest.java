/*
 * Checks the nearby-jobs map opened from the Home menu's mainTv4 entry, before and after the
 * device is located. Three companies with one position each are set up at given coordinates. A
 * simulated GPS fix makes the map search again, and after that a marker, a job row and the list of
 * nearby companies are tapped in turn.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.location.Location;
import android.location.LocationManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import lorderel.wangxin.com.lorderel.R;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.home;
import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.open;
import static lorderel.wangxin.com.lorderel.ui.JobListInfoActivityTest.company;
import static lorderel.wangxin.com.lorderel.ui.JobListInfoActivityTest.publish;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs near by on the map, from the Home menu's 附近地图, and the list of the companies
 * near by.
 */
public class FujinActivityTest extends AppTest {

    @Test
    public void nearbyJobsOnTheMap() throws Exception {
        // Three companies: two with coordinates near 33.2, 120.5 and one at 32.06, 118.79.
        publish(company("大丰港务", "33.21", "120.52"), "仓库管理员");
        JsonObject tech = company("大丰科技", "33.25", "120.55");
        // Keeps the programmer position's id to match the extra that a tap on the job row sends.
        String coder = publish(tech, "程序员");
        publish(company("南京商贸", "32.06", "118.79"), "营业员");
        MainActivity main = start();
        FujinActivity map = (FujinActivity) show(open(main, home(main), 1, com.baochuang.dafeng.R.id.mainTv4));
        // Before the device is located, the card shows the company nearest to the town's centre.
        await(() -> "大丰港务".equals(text(map, R.id.tv_companyName)));
        ListView jobs = map.findViewById(R.id.mapJobList);
        // Keeps the current adapter, so the new search after the fix can be detected by the
        // adapter object being replaced.
        ListAdapter before = jobs.getAdapter();
        // The simulated fix is 33.2, 120.5, delivered through Robolectric's LocationManager
        // shadow.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(33.2);
        fix.setLongitude(120.5);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        // Located, the map marks the companies and searches again.
        await(() -> jobs.getAdapter() != before);
        ((MapView) map.findViewById(R.id.map)).getMap().performMarkerClick("大丰科技");
        // The card shows the tapped company's name and its distance text together.
        assertEquals("大丰科技|6.1km", text(map, R.id.tv_companyName) + "|" + text(map, R.id.tv_companyJuLi));
        // The first job row of 大丰科技 is its only position, so the started Intent carries that
        // position's ecd200.
        jobs.performItemClick(null, 0, 0);
        assertEquals(coder, shadowOf(map).getNextStartedActivity().getStringExtra("ecd200"));

        click(map, R.id.tv_righttv);
        FuJinCompanyJobActivity companies = next(map, FuJinCompanyJobActivity.class);
        ListView rows = companies.findViewById(R.id.lv_company_job_listView);
        // The nearby list shows two of the three companies.
        assertEquals(2, rows.getAdapter().getCount());
        // Row 1 is 大丰科技, and its page opens with that name.
        rows.performItemClick(null, 1, 1);
        CompanyDepActivity page = next(companies, CompanyDepActivity.class);
        assertEquals("大丰科技", text(page, R.id.companyName));
    }
}
