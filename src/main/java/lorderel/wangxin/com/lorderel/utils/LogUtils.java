package lorderel.wangxin.com.lorderel.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The app's logger, plus a tagged error line and a stream reader for the raw and asset JSON files.
 */
public class LogUtils extends cn.com.norronix.library.tools.LogUtils {

    public static void e(String tag, String msg) {
        if (allEnable) {
            Log.e(tag, msg);
        }
    }

    /**
     * Reads the whole stream and closes it. A read error is logged and returns what was read.
     */
    public static String getString(InputStream is, String charsetName) {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[1024];
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, charsetName))) {
            for (int n; (n = reader.read(buf)) != -1; ) {
                sb.append(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
