package cn.com.norronix.dfjy.model;

import android.support.annotation.ColorInt;

/**
 * Coloured spacer row, full width by default.
 */
public class Filler {
    @ColorInt
    public int color;
    public int width = -1;
    public int height;

    public Filler(@ColorInt int color, int height) {
        this.color = color;
        this.height = height;
    }
}
