// Stand-in for RollViewPager's com.jude.rollviewpager.adapter.LoopPagerAdapter: pages made by
// getView, as many as getRealCount; a tapped page reports to the RollPagerView's listener.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {
    private final RollPagerView rollPagerView;

    public LoopPagerAdapter(RollPagerView rollPagerView) {
        this.rollPagerView = rollPagerView;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        // Only the real count: no wrapping past the last page, unlike RollViewPager, whose larger
        // count makes pages loop.
        return getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = getView(container, position);
        v.setOnClickListener(x -> rollPagerView.performItemClick(position));
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
