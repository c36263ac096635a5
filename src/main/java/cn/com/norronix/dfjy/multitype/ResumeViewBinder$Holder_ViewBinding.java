/*
 * Looks up the seven views of a resume row by id, assigns them to the fields of a
 * ResumeViewBinder.Holder, and clears those fields again on unbind. The constructor runs when
 * ButterKnife.bind is called from the holder's constructor. Each lookup is required, so a missing
 * id or a view of the wrong type fails at bind time with a message that names the field. unbind
 * works once per binding.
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

public class ResumeViewBinder$Holder_ViewBinding implements Unbinder {
  private ResumeViewBinder.Holder target;

  @UiThread
  public ResumeViewBinder$Holder_ViewBinding(ResumeViewBinder.Holder target, View source) {
    this.target = target;

    target.pictureIv = Utils.findRequiredViewAsType(source, R.id.pictureIv, "field 'pictureIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subTitleTv, "field 'subTitleTv'", TextView.class);
    target.subTitle1Tv = Utils.findRequiredViewAsType(source, R.id.subTitle1Tv, "field 'subTitle1Tv'", TextView.class);
    target.subTitle2Tv = Utils.findRequiredViewAsType(source, R.id.subTitle2Tv, "field 'subTitle2Tv'", TextView.class);
    target.subTitle3Tv = Utils.findRequiredViewAsType(source, R.id.subTitle3Tv, "field 'subTitle3Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeViewBinder.Holder target = this.target;
    // A second unbind call finds target already null and throws, so each binding must be paired
    // with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pictureIv = null;
    target.titleTv = null;
    target.priceTv = null;
    target.subTitleTv = null;
    target.subTitle1Tv = null;
    target.subTitle2Tv = null;
    target.subTitle3Tv = null;
  }
}
