/*
 * Pairs a tab's label and icon, both held as resource ids, with the fragment it shows. The fields
 * are public and mutable.
 */
package cn.com.norronix.dfjy.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

/**
 * One tab of the main screen.
 */
public class MainData {
    @StringRes
    public int text;
    @DrawableRes
    public int drawable;
    public Fragment fragment;

    public MainData(@StringRes int text, @DrawableRes int drawable, Fragment fragment) {
        this.text = text;
        this.drawable = drawable;
        this.fragment = fragment;
    }
}
