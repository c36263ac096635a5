/*
 * Connects a PersonalRegisterViewDelegate to its inflated layout. The constructor looks up the
 * three text fields and the two clickable views in the source view, stores them on the delegate,
 * and wires the clicks to the delegate's handlers. unbind reverses this so the delegate and views
 * can be released. It may be called only once per binding.
 */
package cn.com.norronix.dfjy.presenter.view.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baochuang.dafeng.R;

public class PersonalRegisterViewDelegate_ViewBinding implements Unbinder {
  private PersonalRegisterViewDelegate target;

  /**
   * The company link and submit button are kept so that unbind can detach their listeners later.
   */
  private View view2131230851;

  private View view2131231558;

  @UiThread
  public PersonalRegisterViewDelegate_ViewBinding(final PersonalRegisterViewDelegate target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is absent or the view is not a TextView, so a
    // layout change breaks here rather than at click time.
    target.idcardEt = Utils.findRequiredViewAsType(source, R.id.idcardEt, "field 'idcardEt'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.companyTv, "method 'onCompanyClick'");
    view2131230851 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // processed, so a double tap on submit calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    view2131231558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalRegisterViewDelegate target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idcardEt = null;
    target.nameEt = null;
    target.phoneEt = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released delegate.
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131231558.setOnClickListener(null);
    view2131231558 = null;
  }
}
