/*
 * Sets the webLl field of an EpWebViewDelegate from the inflated view, and unbind sets it back to
 * null.
 */
package cn.com.norronix.dfjy.presenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baochuang.dafeng.R;

public class EpWebViewDelegate_ViewBinding implements Unbinder {
  private EpWebViewDelegate target;

  @UiThread
  public EpWebViewDelegate_ViewBinding(EpWebViewDelegate target, View source) {
    this.target = target;

    // Fails if the source view has no webLl view of type LinearLayout.
    target.webLl = Utils.findRequiredViewAsType(source, R.id.webLl, "field 'webLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpWebViewDelegate target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webLl = null;
  }
}
