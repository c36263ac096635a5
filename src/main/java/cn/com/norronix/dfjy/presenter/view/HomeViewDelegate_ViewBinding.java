/*
 * Attaches the home delegate's view fields to views found by id in a given root, and detaches them
 * again. The constructor fills the fields at once, so they are usable as soon as it returns.
 * unbind copies the target to a local and clears this.target before nulling each field.
 */
package cn.com.norronix.dfjy.presenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.api.R;
import cn.com.norronix.library.widget.MultipleStatusView;

/**
 * Binds multipleStatusView and recyclerView from the root view. unbind clears them and may run
 * only once.
 */
public class HomeViewDelegate_ViewBinding implements Unbinder {
  private HomeViewDelegate target;

  @UiThread
  public HomeViewDelegate_ViewBinding(HomeViewDelegate target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails at the check above.
    this.target = null;

    target.multipleStatusView = null;
    target.recyclerView = null;
  }
}
