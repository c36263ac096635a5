package cn.com.norronix.library.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class AppUtils {

    /**
     * Puts the text on the clipboard as plain text.
     */
    public static void copyText(String text) {
        ClipboardManager manager = (ClipboardManager) EpUtils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
