/*
 * Writes debug, info, warning and error messages to logcat under one fixed tag, and drops all of
 * them while the shared switch is off.
 */
package cn.com.norronix.library.tools;

import android.util.Log;

/**
 * Logcat logger with one switch for all levels.
 */
public class LogUtils {
    protected static final String TAG = "EPLog";
    /**
     * On by default; because it is static, setAllEnable switches every level for every caller at
     * once.
     */
    protected static boolean allEnable = true;

    public static void setAllEnable(boolean enable) {
        allEnable = enable;
    }

    public static void d(String msg) {
        if (allEnable) {
            // String.valueOf logs a null message as the text null.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (allEnable) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (allEnable) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (allEnable) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg, Throwable tr) {
        if (allEnable) {
            Log.e(TAG, String.valueOf(msg), tr);
        }
    }
}
