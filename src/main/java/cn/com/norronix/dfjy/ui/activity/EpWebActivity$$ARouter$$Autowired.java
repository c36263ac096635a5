/*
 * Copies the "url" extra from the launching intent into EpWebActivity.url when ARouter injects the
 * activity. If the extra is absent it logs an error.
 */
package cn.com.norronix.dfjy.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EpWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EpWebActivity substitute = (EpWebActivity)target;
    // getStringExtra gives null when there is no "url" extra, so the log below is the only sign
    // that the value is missing.
    substitute.url = substitute.getIntent().getStringExtra("url");
    if (null == substitute.url) {
      Log.e("ARouter::", "The field 'url' is null, in class '" + EpWebActivity.class.getName() + "!");
    }
  }
}
