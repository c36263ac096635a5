/*
 * Supplies ViewPager pages from a list of MainData, returning each entry's fragment. setItems must
 * be called first, since count stays 0 until then.
 */
package cn.com.norronix.dfjy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.com.norronix.dfjy.model.MainData;

import java.util.List;

public class MainStatePagerAdapter extends FragmentStatePagerAdapter {
    List<MainData> items;

    int count;

    public MainStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setItems(List<MainData> items) {
        this.items = items;
        // count is taken from the list size at call time, so later changes to the list are not
        // seen until setItems runs again.
        this.count = items.size();
    }

    @Override
    public Fragment getItem(int i) {
        if (items != null && i <= count) {
            return items.get(i).fragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return count;
    }
}
