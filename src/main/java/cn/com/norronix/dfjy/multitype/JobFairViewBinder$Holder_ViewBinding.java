/*
 * Looks up the four views of a JobFairViewBinder.Holder in its inflated row and assigns them to
 * the holder's fields. Each lookup throws with the field's name if the id is missing or the view
 * has another type. unbind sets those fields back to null so the holder no longer points at the
 * views.
 */
package cn.com.norronix.dfjy.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baochuang.dafeng.R;

public class JobFairViewBinder$Holder_ViewBinding implements Unbinder {
  private JobFairViewBinder.Holder target;

  @UiThread
  public JobFairViewBinder$Holder_ViewBinding(JobFairViewBinder.Holder target, View source) {
    this.target = target;

    target.pictureIv = Utils.findRequiredViewAsType(source, R.id.pictureIv, "field 'pictureIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subTitleTv, "field 'subTitleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobFairViewBinder.Holder target = this.target;
    // Because target is nulled first, a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pictureIv = null;
    target.titleTv = null;
    target.subTitleTv = null;
    target.timeTv = null;
  }
}
