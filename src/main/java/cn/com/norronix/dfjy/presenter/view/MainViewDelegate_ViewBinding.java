/*
 * Looks up the main delegate's tab bar and pager by id in the given root as soon as it is
 * constructed. unbind nulls both fields through a local copy of the target. A missing or wrongly
 * typed view makes construction throw.
 */
package cn.com.norronix.dfjy.presenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.api.R;

/**
 * Binds tabLayout and viewPager from the root view. unbind clears them and may run only once.
 */
public class MainViewDelegate_ViewBinding implements Unbinder {
  private MainViewDelegate target;

  @UiThread
  public MainViewDelegate_ViewBinding(MainViewDelegate target, View source) {
    this.target = target;

    // The lookup message carries the field name, which makes a layout id mismatch easy to find.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first is what makes a repeated unbind throw.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
