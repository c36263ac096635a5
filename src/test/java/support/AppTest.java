package support;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import lorderel.wangxin.com.lorderel.ui.WelcomeActivity;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server runs, emptied before each test, and the helpers
 * drive the program from its start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        Server.start(Server.PORT);
        Server.reset();
        // Each test is a fresh process: FileProvider's roots cache held the last test's storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Starts the launcher as a user who allows what the app asks, up to the screen it opens. */
    public static MainActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        return next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), MainActivity.class);
    }

    /** Waits for the activity to start the next screen of the given type, and shows it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Shows the screen an intent starts, as Android would. */
    public static Activity show(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void click(Activity activity, int id) throws InterruptedException {
        // A user's taps lie apart: xUtils drops a click that comes within 300 ms of the one before.
        Thread.sleep(300);
        activity.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the value is there (the app's calls answer on other threads). */
    public static <T> T await(Supplier<T> what) {
        for (int i = 0; i < 100; i++) {
            idle();
            T value = what.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    public static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Calls the server the way the app does, with a token or none; gives the decrypted reply. */
    public static JsonObject api(String path, String token, Map<String, String> params) throws Exception {
        JsonObject data = new JsonObject();
        params.forEach(data::addProperty);
        String json = data.toString();
        Request request = new Request.Builder().url("http://127.0.0.1:" + Server.PORT + "/wxjy-api/" + path)
                .header("Authorization", "bearer " + token)
                .post(HttpUtils.getRequestBody(MD5Util.MD5Encode(json), RSAUtil.getNetHead(json))).build();
        String reply = new OkHttpClient().newCall(request).execute().body().string();
        return JsonParser.parseString(RSAUtil.decryptByAesAndRsaPublickey(reply, HttpUtils.PUBLIC_KEY_STR)).getAsJsonObject();
    }
}
