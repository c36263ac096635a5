/*
 * Makes the status bar see-through and draws the content beneath it, choosing the mechanism by API
 * level.
 */
package cn.com.norronix.library.tools.qmui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarHelper {

    /**
     * Lays the content out under a transparent status bar.
     */
    public static void translucent(Activity activity) {
        Window window = activity.getWindow();
        // From API 21 the window draws the bar background itself and colours it transparent, while
        // the layout flags extend the content under the bar; earlier versions only have the
        // translucent-status flag, which the system draws semi-transparent.
        if (Build.VERSION.SDK_INT >= 21) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
