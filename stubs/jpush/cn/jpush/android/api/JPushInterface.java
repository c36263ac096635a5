// Stand-in for JPush's cn.jpush.android.api.JPushInterface: a registration id made once per install
// and kept in SharedPreferences; alias calls are accepted. From init on, a worker asks the push
// server (the app's setting push_url, GET ?registrationid=...) every 200 ms for the notifications
// waiting for this device (a JSON array of {title, alert, extra}) and delivers each to the app's
// receivers as JPush does: a broadcast cn.jpush.android.intent.NOTIFICATION_RECEIVED.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class JPushInterface {
    private static volatile Context app;
    private static Thread worker;
    private static int notificationId;

    public static void setDebugMode(boolean on) {
    }

    public static void init(Context context) {
        app = context.getApplicationContext();
        getRegistrationID(context);
        synchronized (JPushInterface.class) {
            if (worker == null) {
                worker = new Thread(JPushInterface::receive, "jpush-stand-in");
                worker.setDaemon(true);
                worker.start();
            }
        }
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

    private static void receive() {
        while (true) {
            Context context = app;
            try {
                String server = context.getString(context.getResources().getIdentifier("push_url", "string", context.getPackageName()));
                JSONArray pushes = new JSONArray(get(server + "?registrationid=" + getRegistrationID(context)));
                for (int i = 0; i < pushes.length(); i++) {
                    JSONObject push = pushes.getJSONObject(i);
                    Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("cn.jpush.android.NOTIFICATION_ID", ++notificationId);
                    intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", push.optString("title"));
                    intent.putExtra("cn.jpush.android.ALERT", push.optString("alert"));
                    intent.putExtra("cn.jpush.android.EXTRA", push.optString("extra"));
                    context.sendBroadcast(intent);
                }
            } catch (Exception unreachable) {
                // No push server yet: asked again next time.
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static String get(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
