// Stand-in for JAnalytics' cn.jiguang.analytics.android.api.JAnalyticsInterface: nothing is
// collected or sent; the calls are accepted.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean on) {
    }

    public static void initCrashHandler(Context context) {
    }
}
