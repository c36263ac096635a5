/*
 * Builds its two TextViews in code rather than from a layout. The label keeps its natural width,
 * and the value takes the remaining width with its text aligned to the end.
 */
package cn.com.norronix.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of plain text: a label on the left and its value on the right.
 */
public class PureRowTextView extends LinearLayout {
    private final TextView pureTv;
    private final TextView textTv;

    public PureRowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        pureTv = new TextView(context);
        textTv = new TextView(context);
        textTv.setGravity(Gravity.END);
        addView(pureTv);
        // Width 0 with weight 1 makes the value fill whatever space the label leaves.
        addView(textTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setPureText(CharSequence text) {
        pureTv.setText(text);
    }

    public void setText(CharSequence text) {
        textTv.setText(text);
    }
}
