/*
 * Loads an image into one side of a TextView as a compound drawable. The placeholder, the loaded
 * image and the error image all go through setDrawable, so the view shows each state in turn.
 * attachedView must be called before loading starts, because any drawable that arrives while view
 * is null is dropped.
 */
package cn.com.norronix.tools.glide.target;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <b>TextView 针对左上右下的ImageTarget </b>
 */

public class TextViewTarget extends SimpleTarget<Drawable> {

    //图片在TextView中的方位
    @Retention(RetentionPolicy.SOURCE)
    public @interface PictureGravity {
    }

    /**
     * Values 1 to 4 choose the side in setDrawable. Any other value puts the drawable on no side.
     */
    public static final int PICTURE_GRAVITY_LEFT = 0x01;
    public static final int PICTURE_GRAVITY_TOP = 0x02;
    public static final int PICTURE_GRAVITY_RIGHT = 0x03;
    public static final int PICTURE_GRAVITY_BOTTOM = 0x04;

    int gravity;
    int width;
    int height;
    TextView view;

    public TextViewTarget(@PictureGravity int gravity, int width, int height) {
        super(width, height);
        this.gravity = gravity;
        this.width = width;
        this.height = height;
    }

    public void attachedView(TextView view) {
        this.view = view;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        setDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        setDrawable(resource);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        setDrawable(placeholder);
    }


    private void setDrawable(Drawable drawable) {
        if (drawable != null && view != null) {
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds must be
            // set here. Example: a target built with 48 and 48 draws in a 0,0,48,48 box.
            drawable.setBounds(0, 0, width, height);
            Drawable left = gravity == PICTURE_GRAVITY_LEFT ? drawable : null;
            Drawable top = gravity == PICTURE_GRAVITY_TOP ? drawable : null;
            Drawable right = gravity == PICTURE_GRAVITY_RIGHT ? drawable : null;
            Drawable bottom = gravity == PICTURE_GRAVITY_BOTTOM ? drawable : null;
            // All four sides are set together, so any compound drawable already on another side of
            // the view is cleared.
            view.setCompoundDrawables(left, top, right, bottom);
        }
    }
}
