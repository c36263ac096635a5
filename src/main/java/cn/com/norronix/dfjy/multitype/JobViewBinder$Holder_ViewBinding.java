/*
 * Attaches the six views of a JobViewBinder.Holder to its fields by id: the picture, title, price
 * and three subtitle lines. Each lookup throws with the field name when a view is missing or has
 * the wrong type. unbind reverses this by setting each field back to null.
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

public class JobViewBinder$Holder_ViewBinding implements Unbinder {
  private JobViewBinder.Holder target;

  @UiThread
  public JobViewBinder$Holder_ViewBinding(JobViewBinder.Holder target, View source) {
    this.target = target;

    target.pictureIv = Utils.findRequiredViewAsType(source, R.id.pictureIv, "field 'pictureIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subTitleTv, "field 'subTitleTv'", TextView.class);
    target.subTitle1Tv = Utils.findRequiredViewAsType(source, R.id.subTitle1Tv, "field 'subTitle1Tv'", TextView.class);
    target.subTitle2Tv = Utils.findRequiredViewAsType(source, R.id.subTitle2Tv, "field 'subTitle2Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobViewBinder.Holder target = this.target;
    // Because target is cleared first, a repeated unbind fails with IllegalStateException rather
    // than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pictureIv = null;
    target.titleTv = null;
    target.priceTv = null;
    target.subTitleTv = null;
    target.subTitle1Tv = null;
    target.subTitle2Tv = null;
  }
}
