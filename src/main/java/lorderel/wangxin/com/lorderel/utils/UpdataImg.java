/*
 * Starts the system camera, gallery and crop screens through startActivityForResult. It keeps the
 * place where captured or cropped output is written in two static fields, so the calling activity
 * can read them back when the result arrives. The photo and video entry points share one popup
 * builder and differ only in capture action, file name, mime type and request codes. Each capture
 * reuses a fixed file under external storage, so a new capture overwrites the previous one.
 */
package lorderel.wangxin.com.lorderel.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider4Util;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.io.File;

import lorderel.wangxin.com.lorderel.R;

/**
 * Picking a photo or a video for upload. The results come back to the activity's
 * onActivityResult: 1 camera photo (in tempFile), 2 gallery image, 3 cropped image (in
 * uritempFile), 4 recorded video (in tempFile), 5 gallery video.
 */
public class UpdataImg {

    public static File tempFile;
    public static Uri uritempFile;

    /**
     * Asks for the storage permission; the answer arrives in onRequestPermissionsResult.
     */
    public static void AccessRights(Activity activity) {
        // Request code 1 here identifies this permission request in its callback; it is unrelated
        // to result code 1 of a camera photo.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    public static void initPopupWindow(Activity activity) {
        initPopup(activity, MediaStore.ACTION_IMAGE_CAPTURE, "photo.png", 1, "image/*", 2);
    }

    public static void initPopupVideo(Activity activity) {
        initPopup(activity, MediaStore.ACTION_VIDEO_CAPTURE, "video.mp4", 4, "video/*", 5);
    }

    /**
     * Bottom popup with the camera (te_photo), the gallery (te_xiangpian) and cancel.
     */
    private static void initPopup(Activity activity, String captureAction, String fileName, int captureCode,
                                  String type, int pickCode) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_userhead_change, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.te_cancel).setOnClickListener(v -> popupWindow.dismiss());
        view.findViewById(R.id.te_xiangpian).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType(type);
            // The chosen item comes back as the data of the result intent, which geturi returns.
            activity.startActivityForResult(intent, pickCode);
            popupWindow.dismiss();
        });
        view.findViewById(R.id.te_photo).setOnClickListener(v -> {
            // tempFile is set before the camera starts, so it still points at the output when
            // onActivityResult handles the capture code; every tap replaces it.
            tempFile = new File(Environment.getExternalStorageDirectory(), fileName);
            Intent intent = new Intent(captureAction);
            // EXTRA_OUTPUT makes the camera write into the file rather than return data in the
            // intent, and the write grant lets the camera app write through the content uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider4Util.getUriForFile(tempFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, captureCode);
            popupWindow.dismiss();
        });
    }

    /**
     * System crop to a 300x300 square, written to uritempFile; the result comes back as 3.
     */
    public static void crop(Uri uri, Activity activity) {
        // uritempFile is set before the crop starts so the handler of result 3 can read the image
        // from it; every crop overwrites the same file.
        uritempFile = FileProvider4Util.getUriForFile(new File(Environment.getExternalStorageDirectory(), "small.jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("outputFormat", "PNG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        // The read grant lets the crop app open the source uri, and the write grant lets it write
        // to uritempFile.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 3);
    }

    public static Uri geturi(Activity activity, Intent intent) {
        return intent.getData();
    }

    /**
     * The file path of a media content uri.
     */
    public static String getPath(Uri uri, Activity activity) {
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, null)) {
            // Returns null when the resolver gives no cursor or the uri matches no row;
            // try-with-resources closes the cursor, and it skips a null resource.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
