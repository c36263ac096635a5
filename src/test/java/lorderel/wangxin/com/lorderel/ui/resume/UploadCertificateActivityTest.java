/*
 * Walks the certificate-photo flow. The first tile's popup starts a gallery pick, the pick result
 * starts a crop, and the crop result leads to an upload that adds a tile. Robolectric starts no
 * real apps, so the test answers both started activities itself and writes the crop's output file
 * by hand. Reopening the screen then checks the server's list, fetches the photo's URL and deletes
 * the photo.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.JobAdditionalBean;
import me.drakeet.multitype.MultiTypeAdapter;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.person;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.resume;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Certificate photos, from the résumé overview (Me tab, 我的简历): one picked, cropped,
 * uploaded, shown again and deleted.
 */
public class UploadCertificateActivityTest extends AppTest {

    @Test
    public void certificatePhotos() throws Exception {
        MainActivity main = person("13900000331");
        ResumeAllActivity resume = resume(main);
        click(resume, R.id.ll_fujiaGo);
        UploadCertificateActivity photos = next(resume, UploadCertificateActivity.class);
        RecyclerView tiles = photos.findViewById(R.id.receivedListView);
        // Runs pending work so the RecyclerView lays out its rows;
        // findViewHolderForAdapterPosition returns null for rows not yet laid out.
        idle();
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        // The tap shows a popup window; its te_xiangpian entry is the one that starts the gallery
        // pick.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.te_xiangpian).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Any content URI serves as the picked image; the next started activity must be the crop,
        // checked below.
        shadowOf(photos).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The crop app writes the square to the file it is given (small.jpg).
        ShadowActivity.IntentForResult crop = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result below carries no data, so the image has to be in this file before that
        // result is delivered.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "small.jpg"))) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(photos).receiveResult(crop.intent, Activity.RESULT_OK, null);
        await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Two tiles after the upload and one after the delete below, so one tile remains besides
        // the photos.
        await(() -> tiles.getAdapter().getItemCount() == 2);

        // Shown again when the screen reopens, as the server serves it.
        resume = resume(main);
        click(resume, R.id.ll_fujiaGo);
        RecyclerView shown = next(resume, UploadCertificateActivity.class).findViewById(R.id.receivedListView);
        assertEquals(2, shown.getAdapter().getItemCount());
        // Item 0 is the uploaded photo; its file_path is a URL that must return a non-empty body.
        String photo = ((JobAdditionalBean) ((MultiTypeAdapter) shown.getAdapter()).getItems().get(0)).file_path;
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(photo).build()).execute().body().bytes().length > 0);
        idle();
        shown.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        await(() -> shown.getAdapter().getItemCount() == 1);
    }
}
