package android.support.v4.content;

import android.net.Uri;
import android.os.Build;

import cn.com.norronix.library.tools.EpUtils;

import java.io.File;

/**
 * Uris of the app's files for other apps (camera, crop, media scanner): through the app's
 * FileProvider (paths in res/xml/file_paths.xml) from Android 7 on, plain file uris before.
 */
public class FileProvider4Util {

    public static String getAuthorities() {
        return "com.baochuang.dafeng.fileprovider";
    }

    public static Uri getUriForFile(File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(EpUtils.getApp(), getAuthorities(), file);
    }
}
