package lorderel.wangxin.com.lorderel.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * Vibration in a pattern; repeat is the index to repeat from, or -1 for once.
 */
public class Vibrate {

    public static void getVibrate(Activity activity, long[] pattern, int repeat) {
        vibrator(activity).vibrate(pattern, repeat);
    }

    public static void getVirateCancle(Activity activity) {
        vibrator(activity).cancel();
    }

    private static Vibrator vibrator(Activity activity) {
        return (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
