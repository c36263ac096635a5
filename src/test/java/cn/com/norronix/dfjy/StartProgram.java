/*
 * Runs the app with no device. After the server starts and every requested permission is granted,
 * it builds the launch activity, lets the main looper run, then dumps the visible texts and a PNG
 * of the decor view. It then polls for the next activity that screen starts and repeats with that
 * intent. It stops after five screens or when no screen starts another. Output goes to the
 * directory named by the screens system property, which defaults to target/screens.
 */
package cn.com.norronix.dfjy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, run by the README's start command (mvn test -Dtest=StartProgram): the
 * stand-in server starts, Robolectric creates the Application of the manifest, and this launches
 * the manifest's launcher activity as a
 * user who allows the permissions it asks for, follows each screen it starts, prints the texts on
 * each screen and saves a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Server.start(Server.PORT);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Granting every permission the manifest requests lets runtime permission checks pass with
        // no permission dialog.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // The class comes from the intent's component, so each followed intent needs an
            // explicit component.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling runs posted work, such as handlers and layout passes, before the screen is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            System.out.println("== Screen " + screen + ": " + type.getName());
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   saved " + png);
            // Cleared so the loop below waits for a new start; if nothing starts within 30 polls
            // of 100ms, about three seconds, the outer loop ends.
            intent = null;
            for (int i = 0; i < 30 && intent == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
