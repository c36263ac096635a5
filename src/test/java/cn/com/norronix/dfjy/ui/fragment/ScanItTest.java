package cn.com.norronix.dfjy.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;

import cn.com.norronix.dfjy.presenter.view.ScanItViewDelegate;
import cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest;
import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.dfjy.ui.activity.ScanItActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;

/**
 * The Home menu's 扫一扫 scans a QR code and opens the link it holds, a web
 * address or an app link.
 */
public class ScanItTest extends AppTest {

    /** Scans a QR code holding the text with the Home menu's 扫一扫 and taps 去访问; gives what that starts. */
    private static Intent scan(MainActivity main, String text) throws Exception {
        // The route goes through the interceptors on ARouter's threads before the screen starts.
        ScanItActivity scanner = (ScanItActivity) GoToEsscActivityTest.routed(main,
                HomeFragmentTest.open(main, HomeFragmentTest.home(main), 1, com.baochuang.dafeng.R.id.mainTv1));
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) frame.setPixel(x, y, code.get(x, y) ? 0xff000000 : 0xffffffff);
        }
        ((ScanItViewDelegate) callInstanceMethod(scanner, "getViewDelegate")).getCaptureHelper().onPreviewFrame(frame);
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(scanner.isFinishing());
        return shadowOf(scanner).getNextStartedActivity();
    }

    @Test
    public void scannedLinkOpens() throws Exception {
        MainActivity main = start();
        String link = "http://127.0.0.1:18081/news/1";
        Intent opened = scan(main, link);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(link), opened.getData());

        // Android hands the app's own link back to the app, which follows its route: the tab switches.
        Intent appLink = scan(main, "ep-dfjy://dfjy.app/public/navigation?tab=3");
        ActivityInfo taker = main.getPackageManager().resolveActivity(appLink, 0).activityInfo;
        assertTrue(show(appLink.setClassName(taker.packageName, taker.name)).isFinishing());
        Intent intent = await(() -> shadowOf(main).getNextStartedActivity());
        // MainActivity is single-task: Android hands the link to the running one.
        callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        assertEquals(2, ((TabLayout) main.findViewById(cn.com.norronix.api.R.id.tabLayout)).getSelectedTabPosition());
    }
}
