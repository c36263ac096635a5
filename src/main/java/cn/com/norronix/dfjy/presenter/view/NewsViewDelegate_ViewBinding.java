/*
 * Resolves the news delegate's list and status view by id in the given root when constructed, and
 * releases them in unbind. Construction fails with an exception if either view is missing or of
 * another type, and unbind fails if it has already run.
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
 * Binds recyclerView and multipleStatusView from the root view. unbind clears them and may run
 * only once.
 */
public class NewsViewDelegate_ViewBinding implements Unbinder {
  private NewsViewDelegate target;

  @UiThread
  public NewsViewDelegate_ViewBinding(NewsViewDelegate target, View source) {
    this.target = target;

    // Lookup order has no effect; each field is found on its own.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The null target is what marks the binding as spent.
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusView = null;
  }
}
