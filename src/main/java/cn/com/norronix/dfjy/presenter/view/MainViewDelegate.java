/*
 * Builds the main screen's bottom tabs over a ViewPager whose pages come from home, service, news
 * and me. loadData picks the pages for the current user, and initWidget gives that list to
 * MainStatePagerAdapter. initWidget then links the TabLayout to the pager, replaces each tab's
 * view with an icon-above-text label, and selects the first tab. list is indexed by both the tab
 * loop and getCurrentFragment, so it must stay in step with the adapter.
 */
package cn.com.norronix.dfjy.presenter.view;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.norronix.dfjy.adapter.MainStatePagerAdapter;
import cn.com.norronix.dfjy.model.MainData;
import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.dfjy.ui.fragment.HomeFragment;
import cn.com.norronix.dfjy.ui.fragment.MeFragment;
import cn.com.norronix.dfjy.ui.fragment.NewsFragment;
import cn.com.norronix.dfjy.ui.fragment.ServiceFragment;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;

import com.baochuang.dafeng.R;

import java.util.ArrayList;
import java.util.List;

import lorderel.wangxin.com.lorderel.bean.User;

public class MainViewDelegate extends AbstractViewDelegate<MainActivity> {

    @BindView(cn.com.norronix.api.R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(cn.com.norronix.api.R.id.viewPager)
    ViewPager viewPager;

    /**
     * All four fragments are created with the delegate, even when the service page is later left
     * out of list.
     */
    MainData home = new MainData(R.string.nav_home,R.drawable.sel_nav_home,new HomeFragment());

    MainData service = new MainData(R.string.nav_service, R.drawable.sel_nav_service, new ServiceFragment());

    MainData news = new MainData(R.string.nav_news, R.drawable.sel_nav_news,new NewsFragment());

    MainData me = new MainData(R.string.nav_me, R.drawable.sel_nav_me, new MeFragment());

    List<MainData> list = new ArrayList<>();

    public MainViewDelegate(MainActivity presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View rootView) {
        super.initWidget(rootView);
        loadData();
        MainStatePagerAdapter pagerAdapter = new MainStatePagerAdapter(presenter.getSupportFragmentManager());
        pagerAdapter.setItems(list);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, 3 or 4, so every page stays alive while it is
        // off screen.
        int count =list.size();
        viewPager.setOffscreenPageLimit(count);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < count; i++) {
            MainData mainData = list.get(i);
            // setupWithViewPager creates one tab per page, so getTabAt(i) lines up with list index
            // i.
            TabLayout.Tab tab = createTab(tabLayout.getTabAt(i),mainData.text,mainData.drawable);
            if (i == 0) {
                tab.select();
            }
        }
    }

    /**
     * Company users get home, news and me, and other users also get service as the second page.
     * The list is cleared first so that a repeated call does not duplicate pages.
     */
    void loadData() {
        list.clear();
        list.add(home);
        //用户不是单位时添加服务功能
        if(!User.get().isCompany()){
            list.add(service);
        }
        list.add(news);
        list.add(me);
    }


    /**
     * The label is 12sp centred text, coloured from the sel_nav_color state list, with the icon
     * drawn above the text. The -1 and -2 layout values mean full width and wrap-content height.
     */
    private TabLayout.Tab createTab(TabLayout.Tab tab, @StringRes int text, @DrawableRes int icon) {

        TextView textView = new TextView(presenter);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColorStateList(presenter, R.color.sel_nav_color));
        textView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        textView.setText(text);
        tab.setCustomView(textView);
        return tab;
    }


    public Fragment getCurrentFragment() {
        // Falls back to the first page when the pager index lies outside list, and returns null
        // only when list is empty.
        if (viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < list.size()) {
            return list.get(viewPager.getCurrentItem()).fragment;
        }
        if(list.size()>0){
            return list.get(0).fragment;
        }
        return null;
    }


    public void setCurrentItem(int index){
        // Does nothing before the ViewPager is bound.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.act_main;
    }
}
