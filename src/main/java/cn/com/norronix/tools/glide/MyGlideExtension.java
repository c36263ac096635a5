/*
 * Defines custom Glide request options. Glide's annotation processor exposes each @GlideOption
 * method as a chainable option on its request API. One option center-crops the image and shows a
 * solid color while loading or on error. The others crop the image to a circle and use an avatar
 * drawable as placeholder and error image.
 */
package cn.com.norronix.tools.glide;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

import cn.com.norronix.api.R;
import cn.com.norronix.library.tools.EpUtils;

import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.request.RequestOptions;

/**
 * 加载图片扩展
 */
@com.bumptech.glide.annotation.GlideExtension
public class MyGlideExtension {

    private static final int MINI_THUMB_SIZE = 100;

    private MyGlideExtension() {
    }

    @GlideOption
    public static void placeHolder(RequestOptions options) {
        // The color is read through the application context from EpUtils, so no caller context is
        // needed. The same drawable covers both the loading and the failed state.
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(EpUtils.getApp(), R.color.list_line_deep));
        options.centerCrop()
                .error(colorDrawable)
                .placeholder(colorDrawable);
    }

    @GlideOption
    public static void circle(RequestOptions options) {
        options.circleCrop()
                .error(R.drawable.ic_default_avatar)
                .placeholder(R.drawable.ic_default_avatar);
    }


    @GlideOption
    public static void circle(RequestOptions options, boolean man) {
        // false selects the woman avatar and true the default avatar. The same choice applies to
        // both the placeholder and the error image.
        options.circleCrop()
                .error(man ? R.drawable.ic_default_avatar : R.drawable.ic_woman_avatar)
                .placeholder(man ? R.drawable.ic_default_avatar : R.drawable.ic_woman_avatar);
    }
}
