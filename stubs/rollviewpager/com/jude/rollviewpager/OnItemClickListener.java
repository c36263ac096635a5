// Stand-in for RollViewPager's com.jude.rollviewpager.OnItemClickListener: a tapped page.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
