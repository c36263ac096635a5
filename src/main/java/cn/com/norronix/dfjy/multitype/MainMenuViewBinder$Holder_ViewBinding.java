/*
 * Wires the four menu TextViews of a MainMenuViewBinder.Holder to its fields and sends clicks on
 * any of them to the holder's single onMenuClick. The clicked view is passed along so the handler
 * can tell the four apart by its tag. Each lookup throws with the field name if the id is missing
 * or the view is not a TextView. Clicks go through ButterKnife's DebouncingOnClickListener, which
 * ignores rapid repeat clicks. The four views are kept in fields so unbind can remove their
 * listeners.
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

public class MainMenuViewBinder$Holder_ViewBinding implements Unbinder {
  private MainMenuViewBinder.Holder target;

  private View mainTv1View;

  private View mainTv2View;

  private View mainTv3View;

  private View mainTv4View;

  @UiThread
  public MainMenuViewBinder$Holder_ViewBinding(final MainMenuViewBinder.Holder target,
      View source) {
    this.target = target;

    View view;
    // The same steps repeat for mainTv1 to mainTv4: find the view, cast it into the holder field,
    // remember it, then attach the click forwarder.
    view = Utils.findRequiredView(source, R.id.mainTv1, "field 'mainTv1' and method 'onMenuClick'");
    target.mainTv1 = Utils.castView(view, R.id.mainTv1, "field 'mainTv1'", TextView.class);
    mainTv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mainTv2, "field 'mainTv2' and method 'onMenuClick'");
    target.mainTv2 = Utils.castView(view, R.id.mainTv2, "field 'mainTv2'", TextView.class);
    mainTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mainTv3, "field 'mainTv3' and method 'onMenuClick'");
    target.mainTv3 = Utils.castView(view, R.id.mainTv3, "field 'mainTv3'", TextView.class);
    mainTv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mainTv4, "field 'mainTv4' and method 'onMenuClick'");
    target.mainTv4 = Utils.castView(view, R.id.mainTv4, "field 'mainTv4'", TextView.class);
    mainTv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMenuViewBinder.Holder target = this.target;
    // Clearing target first means a second unbind call throws instead of touching view fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTv1 = null;
    target.mainTv2 = null;
    target.mainTv3 = null;
    target.mainTv4 = null;

    // Listeners are detached so the views stop calling into the released holder.
    mainTv1View.setOnClickListener(null);
    mainTv1View = null;
    mainTv2View.setOnClickListener(null);
    mainTv2View = null;
    mainTv3View.setOnClickListener(null);
    mainTv3View = null;
    mainTv4View.setOnClickListener(null);
    mainTv4View = null;
  }
}
