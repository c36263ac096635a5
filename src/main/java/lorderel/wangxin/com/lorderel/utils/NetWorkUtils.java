/*
 * Answers whether the app is in the foreground, through a lazily created instance that holds no
 * state.
 */
package lorderel.wangxin.com.lorderel.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The app's state as the push receiver asks for it.
 */
public class NetWorkUtils {
    private static NetWorkUtils instance;

    /**
     * Synchronized, so threads calling at the same moment share one instance; the context is not
     * used.
     */
    public static synchronized NetWorkUtils getInstans(Context context) {
        if (instance == null) {
            instance = new NetWorkUtils();
        }
        return instance;
    }

    /**
     * True when the app's process is the one the user sees.
     */
    public boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // With no process list reported, the app counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches the process whose name is the package name and whose importance is
            // foreground.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
