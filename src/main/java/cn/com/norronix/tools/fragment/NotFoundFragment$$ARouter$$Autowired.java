/*
 * Fills NotFoundFragment's title and desc fields from the "title" and "desc" entries of its
 * arguments when ARouter.inject runs on it. The fragment must have arguments set before injection.
 */
package cn.com.norronix.tools.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NotFoundFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NotFoundFragment substitute = (NotFoundFragment)target;
    substitute.title = substitute.getArguments().getString("title");
    substitute.desc = substitute.getArguments().getString("desc");
  }
}
