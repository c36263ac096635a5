/*
 * Tests the company's style screen, opened as item 7 of the Me menu. One test uploads an image
 * through the popup and crop flow and a video recorded with the camera, checks that both reach the
 * server's company page, and deletes one. The other test picks an empty video file from the
 * gallery and expects a refusal with nothing stored. The video helper shows the shared flow: a tap
 * on the video button opens a popup, the chosen source starts an activity for result, and the test
 * answers that request itself with receiveResult.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.utils.UpdataImg;
import support.AppTest;

import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerCompany;
import static lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivityTest.approved;
import static lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivityTest.menu;
import static lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivityTest.photo;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The company's style photos and videos, from the Me menu's 企业风采: uploaded, shown on
 * the company's page, deleted.
 */
public class CompanyStyleActivityTest extends AppTest {

    /**
     * The company is registered with secret2, the password approved() logs in with, so the two
     * calls must agree.
     */
    private static CompanyStyleActivity open(String name) throws Exception {
        registerCompany(name, "secret2");
        return (CompanyStyleActivity) menu(approved(name), 7);
    }

    /** Taps the source in the popup of the video button; gives the request it starts. */
    private static ShadowActivity.IntentForResult video(CompanyStyleActivity style, int source) throws Exception {
        // tv_video opens a popup; the source is clicked in the application's latest popup window.
        click(style, R.id.tv_video);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(source).performClick();
        // Returns the pending for-result request, so the test can answer it with receiveResult as
        // the camera or gallery would.
        return shadowOf(style).getNextStartedActivityForResult();
    }

    @Test
    public void stylePhotosAndVideos() throws Exception {
        CompanyStyleActivity style = open("dafeng-style");
        RecyclerView rows = style.findViewById(R.id.listView);
        click(style, R.id.tv_img);
        // tv_img opens the same popup flow photo() answers: a gallery pick, then a crop.
        photo(style);
        await(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row count is awaited after the toast because the list reloads after the upload.
        await(() -> rows.getAdapter().getItemCount() == 1);
        // A video recorded with the camera, into the file it is given on the device's storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // te_photo is the camera source in the popup; the external storage was set mounted just
        // before, for the file the camera is given.
        ShadowActivity.IntentForResult record = video(style, R.id.te_photo);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.intent.getAction());
        // The camera never runs under test, so bytes are written into UpdataImg.tempFile, the file
        // handed to it; they are non-empty, unlike the file emptyVideoIsRefused shows is refused.
        Files.write(UpdataImg.tempFile.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The result carries no data; the screen takes the video from tempFile.
        shadowOf(style).receiveResult(record.intent, Activity.RESULT_OK, null);
        await(() -> "视频上传成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> rows.getAdapter().getItemCount() == 2);
        // The server's company page must now hold one image and a video field.
        JsonObject page = api("common/company", "", map("ecd001", User.get().getBaseinfoid())).getAsJsonObject("obj");
        assertEquals(1, page.getAsJsonArray("images").size());
        assertEquals(true, page.has("video"));

        // idle lays out the rows before the first row's delete button is looked up.
        idle();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_delStyle).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void emptyVideoIsRefused() throws Exception {
        CompanyStyleActivity style = open("dafeng-empty");
        // te_xiangpian is the gallery source here.
        ShadowActivity.IntentForResult pick = video(style, R.id.te_xiangpian);
        File empty = File.createTempFile("clip", ".mp4");
        // The screen resolves the picked URI through the content resolver, so a RoboCursor with a
        // DATA column maps this URI to the path of the empty file.
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/9");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.MediaColumns.DATA));
        row.setResults(new Object[][]{{empty.getPath()}});
        shadowOf(style.getContentResolver()).setCursor(uri, row);
        shadowOf(style).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        await(() -> "上传的文件为空".equals(ShadowToast.getTextOfLatestToast()));
        // A total of 0 uploads for the company's baseinfoid shows the empty file was not sent.
        assertEquals(0, api("company/getUploadInfo", User.get().token, map("file_bus_id", User.get().getBaseinfoid()))
                .getAsJsonObject("obj").get("total").getAsInt());
    }
}
