/*
 * Handles push broadcasts by their action: it keeps the registration id in a static field, logs
 * custom messages and rich-push callbacks, and reads a "room" value from the JSON extra of
 * notifications. When a notification arrives, receivingNotification saves a non-empty room id to
 * the app's shared preferences and, while the app is in the foreground with a logged-in user,
 * hands the same bundle to openNotification. When the user taps a notification, openNotification
 * is called directly and starts VideoShowActivity with the room id and the notification title as
 * the user name.
 */
package lorderel.wangxin.com.lorderel.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.users.VideoShowActivity;
import lorderel.wangxin.com.lorderel.utils.NetWorkUtils;

/**
 * 自定义接收器
 */

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "httpJIGUANG";
    /**
     * Static so other classes can read it without an instance; each REGISTRATION broadcast
     * overwrites it.
     */
    public static String regId;
    /**
     * Created lazily by receivingNotification the first time it is needed.
     */
    public SharedPreferences sp;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from the dispatch is printed and the broadcast is dropped, for example the
        // NullPointerException thrown when the intent carries no extras and bundle is null.
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息(内容为): " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.e(TAG, "[MyReceiver] 接收到推送下来的通知");
                receivingNotification(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.e(TAG, "[MyReceiver] 用户点击打开了通知");
                openNotification(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

                Log.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 接受到推送下来的通知
     * @param context
     * @param extras
     */
    private void receivingNotification(Context context, Bundle extras) {
        // Fetched from the context once per receiver instance and then reused.
        if (sp == null) {
            sp = context.getSharedPreferences(context.getString(R.string.app_config_file), 0);
        }
        String title = extras.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        Log.e(TAG, title);
        String message = extras.getString("cn.jpush.android.ALERT");
        Log.e(TAG, message);
        String extra = extras.getString("cn.jpush.android.EXTRA");
        Log.e(TAG, extra);
        String roomId = null;
        // A missing or malformed extra makes the parse throw, and the method returns before saving
        // or opening anything; optString gives "" when "room" is absent, which the empty check
        // below filters out. Example: {"room":"12"} saves "12".
        try {
            JSONObject jsonObject = new JSONObject(extra);
            roomId = jsonObject.optString("room");
        } catch (Exception e) {
            return;
        }
        if (!TextUtils.isEmpty(roomId)) {
            sp.edit().putString(context.getString(R.string.sp_save_roomid), roomId).apply();
        }
        //应用在前台且已登录时直接打开
        if (NetWorkUtils.getInstans(context).isAppOnForeground(context) && User.get().isLogined()) {
            openNotification(context, extras);
        }
    }


    //打开通知
    private void openNotification(Context context, Bundle bundle) {
        // Parsed again from the bundle, so the tap path and the foreground path both follow the
        // same rule: no room id, no activity.
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        String roomid;
        String name = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        try {
            JSONObject jsonObject = new JSONObject(extra);
            roomid = jsonObject.optString("room");
        } catch (Exception e) {
            return;
        }
        if (!TextUtils.isEmpty(roomid)) {
            //这里跳转到videoshowactivity
            Intent intent = new Intent(context, VideoShowActivity.class);
            intent.putExtra("roomid",roomid);
            intent.putExtra("username",name);
            // NEW_TASK is required because the start comes from a receiver's Context, not from an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
