/*
 * Fills the profile delegate's panel, status view and list from the given root when constructed,
 * and nulls them in unbind. The ids come from two resource classes: mePanel from the app's R, and
 * the other two from cn.com.norronix.api.R. Each lookup throws if its view is missing or has the
 * wrong type.
 */
package cn.com.norronix.dfjy.presenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.dfjy.widget.MePanel;
import cn.com.norronix.library.widget.MultipleStatusView;

import com.baochuang.dafeng.R;

/**
 * Binds mePanel, multipleStatusView and recyclerView from the root view. unbind clears them and
 * may run only once.
 */
public class MeViewDelegate_ViewBinding implements Unbinder {
  private MeViewDelegate target;

  @UiThread
  public MeViewDelegate_ViewBinding(MeViewDelegate target, View source) {
    this.target = target;

    target.mePanel = Utils.findRequiredViewAsType(source, R.id.mePanel, "field 'mePanel'", MePanel.class);
    // Uses the fully qualified api R because the imported R here is the app's.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, cn.com.norronix.api.R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, cn.com.norronix.api.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so a second unbind throws instead of nulling again.
    this.target = null;

    target.mePanel = null;
    target.multipleStatusView = null;
    target.recyclerView = null;
  }
}
