/*
 * Copies the route arguments named title and type from the target DemoFragment's argument bundle
 * into its fields when ARouter injects it.
 */
package cn.com.norronix.dfjy.ui.fragment.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DemoFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DemoFragment substitute = (DemoFragment)target;
    // The target must have an arguments bundle, and a missing key leaves the field null.
    substitute.title = substitute.getArguments().getString("title");
    substitute.type = substitute.getArguments().getString("type");
  }
}
