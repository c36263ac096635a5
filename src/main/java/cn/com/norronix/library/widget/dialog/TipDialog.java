/*
 * Shows a dialog in the EpLibraryTipDialog style whose layout holds a progress bar, an image or
 * neither, above optional text. The Builder collects the icon type and the text, and create passes
 * them to the package-private constructor.
 */
package cn.com.norronix.library.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.api.R;

/**
 * Tip dialog: an icon (0 none, 1 loading, 2 success, 3 fail, 4 info) over one line of text.
 */
public class TipDialog extends Dialog {
    /**
     * Indexed by iconType minus 2, so type 2 gives the first drawable and type 4 the third.
     */
    private static final int[] ICONS = {R.drawable.ep_library_tip_success,
            R.drawable.ep_library_tip_fail, R.drawable.ep_library_tip_info};
    private final CharSequence tipWord;

    TipDialog(Context context, int iconType, CharSequence tipWord) {
        super(context, R.style.EpLibraryTipDialog);
        this.tipWord = tipWord;
        setContentView(R.layout.ep_library_tip_dialog);
        // The progress bar shows only for type 1.
        findViewById(R.id.tipPb).setVisibility(iconType == 1 ? View.VISIBLE : View.GONE);
        ImageView tipIv = findViewById(R.id.tipIv);
        // Types 0 and 1 hide the image; for example, type 3 reads ICONS[1].
        if (iconType > 1) {
            tipIv.setImageResource(ICONS[iconType - 2]);
        } else {
            tipIv.setVisibility(View.GONE);
        }
        TextView tipTv = findViewById(R.id.tipTv);
        tipTv.setText(tipWord);
        // Null or empty text hides the text view and leaves only the icon.
        tipTv.setVisibility(TextUtils.isEmpty(tipWord) ? View.GONE : View.VISIBLE);
    }

    /**
     * The tip text, which tells apart what a progress dialog stands for.
     */
    public Object getTag() {
        return tipWord;
    }

    /**
     * Milliseconds a tip stays before it is dismissed.
     */
    public long getShowTime() {
        // The same 1500 for every dialog, whatever its type.
        return 1500;
    }

    public static class Builder {
        private final Context context;
        /**
         * Stays 0, no icon, if setIconType is never called.
         */
        private int iconType;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public TipDialog create() {
            return new TipDialog(context, iconType, tipWord);
        }
    }
}
