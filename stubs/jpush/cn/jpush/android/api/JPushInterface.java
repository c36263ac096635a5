// Stand-in for JPush's cn.jpush.android.api.JPushInterface: no push service; a registration id
// made once per install and kept in SharedPreferences; alias calls are accepted.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static void setDebugMode(boolean on) {
    }

    public static void init(Context context) {
        getRegistrationID(context);
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        String id = sp.getString("rid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString("rid", id).apply();
        }
        return id;
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
