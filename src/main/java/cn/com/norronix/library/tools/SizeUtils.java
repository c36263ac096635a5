package cn.com.norronix.library.tools;

import android.content.res.Resources;

public class SizeUtils {
    /**
     * Width in design units of the full screen width.
     */
    private static final float DESIGN_WIDTH = 750F;

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Pixels for a size given in design units, scaled to the screen width.
     */
    public static int getPercentWidthSize(float size) {
        return (int) (size * Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
    }
}
