// Stand-in for RollViewPager's com.jude.rollviewpager.hintview.IconHintView: one dot per page,
// the current page's dot drawn with the focus drawable, the others with the normal one.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconHintView extends LinearLayout {
    private final int focusRes;
    private final int normalRes;

    public IconHintView(Context context, int focusResId, int normalResId) {
        super(context);
        focusRes = focusResId;
        normalRes = normalResId;
    }

    public void setCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(4, 4, 4, 4);
            addView(dot);
        }
        setCurrent(0);
    }

    public void setCurrent(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? focusRes : normalRes);
        }
    }
}
