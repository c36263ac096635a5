/*
 * Connects ScanItViewDelegate's status view, surface and viewfinder fields to the views with
 * matching ids inside a root view, and clears those fields again on unbind.
 */
package cn.com.norronix.dfjy.presenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.api.R;
import cn.com.norronix.library.widget.MultipleStatusView;

import com.king.zxing.ViewfinderView;

public class ScanItViewDelegate_ViewBinding implements Unbinder {
  private ScanItViewDelegate target;

  @UiThread
  public ScanItViewDelegate_ViewBinding(ScanItViewDelegate target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all three views.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, com.baochuang.dafeng.R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, com.baochuang.dafeng.R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanItViewDelegate target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.surfaceView = null;
    target.viewfinderView = null;
  }
}
