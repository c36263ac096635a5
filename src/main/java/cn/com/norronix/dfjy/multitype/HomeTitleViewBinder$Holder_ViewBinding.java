/*
 * Connects a HomeTitleViewBinder.Holder to its inflated row. It looks up titleTv and moreTv by id
 * and throws an exception naming the field if a view is missing or has the wrong type. It routes
 * debounced clicks on moreTv to the holder's onMoreClick.
 */
package cn.com.norronix.dfjy.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baochuang.dafeng.R;

public class HomeTitleViewBinder$Holder_ViewBinding implements Unbinder {
  private HomeTitleViewBinder.Holder target;

  private View moreTvView;

  @UiThread
  public HomeTitleViewBinder$Holder_ViewBinding(final HomeTitleViewBinder.Holder target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.moreTv, "field 'moreTv' and method 'onMoreClick'");
    target.moreTv = Utils.castView(view, R.id.moreTv, "field 'moreTv'", TextView.class);
    // Kept so unbind can detach the click listener after the holder's fields are cleared.
    moreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTitleViewBinder.Holder target = this.target;
    // unbind may run only once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.moreTv = null;

    moreTvView.setOnClickListener(null);
    moreTvView = null;
  }
}
