/*
 * Finds the demo delegate's single list by id in the given root when constructed, and nulls it in
 * unbind. The lookup throws if the view is missing or is not a RecyclerView.
 */
package cn.com.norronix.dfjy.presenter.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.api.R;

/**
 * Binds recyclerView from the root view. unbind clears it and may run only once.
 */
public class DemoViewDelegate_ViewBinding implements Unbinder {
  private DemoViewDelegate target;

  @UiThread
  public DemoViewDelegate_ViewBinding(DemoViewDelegate target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field, so a second unbind throws at the check.
    this.target = null;

    target.recyclerView = null;
  }
}
