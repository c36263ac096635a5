/*
 * Keeps debug counters in static fields and stores them in SharedPreferences, so readCount after
 * saveCount restores the same three values.
 */
package lorderel.wangxin.com.lorderel.utils;

import android.content.SharedPreferences;

public class DebugUtils {
	public static boolean isDebug = false;

    public static int allCount;
    public static int successCount;
    public static float successRote;

    /**
     * 保存调试计数
     * @param sharedPreferences
     */
    public static void saveCount(SharedPreferences sharedPreferences){
        // apply writes asynchronously, and these keys must match the ones readCount uses.
        sharedPreferences.edit().putInt("debug_all_count",allCount).putInt("debug_successful_count",successCount).putFloat("debug_success_rote",successRote).apply();
    }

    /**
     * 读取保存的调试计数
     * @param sharedPreferences
     */
    public static void readCount(SharedPreferences sharedPreferences){
        // A missing key reads as zero, so on first use all counters start at 0.
        allCount=sharedPreferences.getInt("debug_all_count",0);
        successCount=sharedPreferences.getInt("debug_successful_count",0);
        successRote=sharedPreferences.getFloat("debug_success_rote",0f);
    }

}
