/*
 * Checks a company's page reached from a job: the company's details, its photos and video, its
 * phone, the list of its jobs and its place on the map. The company, its uploads and its two
 * positions are made before the app starts. PositionInfoActivityTest.firstJob then opens the first
 * job, and each following screen is reached by clicking on the screen before it.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import lorderel.wangxin.com.lorderel.R;
import standin.Server;
import support.AppTest;

import static lorderel.wangxin.com.lorderel.ui.JobListInfoActivityTest.company;
import static lorderel.wangxin.com.lorderel.ui.JobListInfoActivityTest.publish;
import static lorderel.wangxin.com.lorderel.ui.PositionInfoActivityTest.firstJob;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/**
 * A company's page (photos, video, phone), all its jobs and its place on the map, from a
 * job's page reached from the Home feed.
 */
public class CompanyDepActivityTest extends AppTest {

    /** A photo or video (uploadImage, uploadVideo) of the company's style, uploaded as its screen does. */
    static void style(JsonObject company, String upload) throws Exception {
        // A multipart form like the one the app's screen sends: file_bus_id is the company's
        // baseinfoid, and uploadFile is a three-byte file named style.png.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file_bus_id", company.get("baseinfoid").getAsString())
                .addFormDataPart("uploadFile", "style.png", RequestBody.create(MediaType.parse("multipart/form-data"), new byte[]{1, 2, 3}))
                .build();
        // Posts straight to the local test server with the company's token as a bearer header.
        // upload picks the endpoint, uploadImage or uploadVideo, and the response is closed
        // unread.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + Server.PORT + "/wxjy-api/company/uploadInfo/" + upload)
                .header("Authorization", "bearer " + company.get("token").getAsString()).post(body).build()).execute().close();
    }

    @Test
    public void companyPageJobsAndPlace() throws Exception {
        // The company is created at latitude 33.21, longitude 120.52, the point the map's geo link
        // carries at the end.
        JsonObject port = company("大丰港务", "33.21", "120.52");
        // Two photo uploads and one video upload: the carousel below expects two real pages, and
        // the video view is visible.
        style(port, "uploadImage");
        style(port, "uploadImage");
        style(port, "uploadVideo");
        publish(port, "仓库管理员");
        publish(port, "叉车司机");
        // Two positions are published, and the first job in the list leads to this company's page.
        PositionInfoActivity job = firstJob(start());
        click(job, R.id.ll_company_dep);
        CompanyDepActivity page = next(job, CompanyDepActivity.class);
        // Name, type and size are read as one joined string, so one assertion checks all three.
        assertEquals("大丰港务|民营企业|50-99人", text(page, R.id.companyName) + "|" + text(page, R.id.companyType) + "|" + text(page, R.id.companyPeoValue));
        // getRealCount counts the photos themselves, ignoring any extra pages the looping carousel
        // adds.
        assertEquals(2, ((LoopPagerAdapter) getField(page, "mLoopAdapter")).getRealCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.jc_video).getVisibility());

        click(page, R.id.companyIphone);
        Intent dial = shadowOf(page).getNextStartedActivity();
        // Tapping the phone starts a dial Intent with a tel: URI; it does not place the call.
        assertEquals(Intent.ACTION_DIAL + " tel:13812345678", dial.getAction() + " " + dial.getData());
        click(page, R.id.ll_companyJob);
        ListView jobs = next(page, CompanyJobActivity.class).findViewById(R.id.lv_company_job_listView);
        // The company's job list loads asynchronously and should show both published positions.
        await(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() == 2);

        click(page, R.id.mapgoto);
        LonAndLatLocationActivity place = next(page, LonAndLatLocationActivity.class);
        ((MapView) place.findViewById(R.id.map)).getMap().performMarkerClick("大丰港务");
        // The geo URI carries the company's coordinates, zoom 18 and its name as the query.
        assertEquals("geo:33.21,120.52?z=18&q=大丰港务", shadowOf(place).getNextStartedActivity().getData().toString());
    }
}
