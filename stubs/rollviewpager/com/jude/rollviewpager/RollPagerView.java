// Stand-in for RollViewPager's com.jude.rollviewpager.RollPagerView: a FrameLayout around a
// ViewPager that turns to the next page every play delay while it has more than one page, with
// an optional row of hint dots at the bottom.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.IconHintView;

public class RollPagerView extends FrameLayout {
    private final ViewPager pager;
    private LoopPagerAdapter adapter;
    private IconHintView hint;
    private OnItemClickListener clickListener;
    private int delay = 3000;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int n = adapter == null ? 0 : adapter.getCount();
            // Moving from the last page to the first jumps back by index, whereas the library's
            // loop adapter keeps scrolling forward through repeated pages.
            if (n > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % n);
            play();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(-1, -1));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hint != null) hint.setCurrent(position);
            }
        });
    }

    public void setPlayDelay(int delay) {
        this.delay = delay;
        play();
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        if (hint != null) hint.setCount(adapter.getCount());
        play();
    }

    public void setHintView(IconHintView hint) {
        if (this.hint != null) removeView(this.hint);
        this.hint = hint;
        addView(hint, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        hint.setCount(adapter == null ? 0 : adapter.getCount());
        hint.setCurrent(pager.getCurrentItem());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    /** Called by the adapter's pages when tapped. */
    public void performItemClick(int position) {
        if (clickListener != null) clickListener.onItemClick(position);
    }

    private void play() {
        removeCallbacks(turn);
        if (delay > 0 && adapter != null && adapter.getCount() > 1) postDelayed(turn, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }
}
