/*
 * A checkbox view that behaves like AppCompatCheckBox: each override here only forwards to the
 * parent, and onDraw reads the checked state without using it before drawing normally.
 */
package lorderel.wangxin.com.lorderel.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class CheckBoxButton extends AppCompatCheckBox{

    public CheckBoxButton(Context context) {
        super(context);
    }

    /**
     * The two-argument form is the one used when the view is inflated from an XML layout.
     */
    public CheckBoxButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return super.isChecked();
    }

    @Override
    public void setButtonDrawable(int resid) {
        super.setButtonDrawable(resid);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        isChecked();
        super.onDraw(canvas);
    }
}
