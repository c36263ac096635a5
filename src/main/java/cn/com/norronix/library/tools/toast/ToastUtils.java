/*
 * Shows short or long toasts through the Application given to init. init must be called before any
 * show, because every toast and every string lookup uses it. show runs the toast directly when
 * already on the main thread and posts it there from any other thread.
 */
package cn.com.norronix.library.tools.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * App-wide toasts that may be asked for from any thread; they are shown on the main thread.
 */
public class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(@StringRes int resId) {
        showLong(app.getString(resId));
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        Runnable toast = () -> Toast.makeText(app, text, duration).show();
        // Comparing loopers avoids a needless post on the main thread, while other threads, which
        // may have no looper, hand the toast to the main one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            HANDLER.post(toast);
        }
    }
}
