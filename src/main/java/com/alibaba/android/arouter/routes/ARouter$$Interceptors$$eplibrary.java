/*
 * Registers one interceptor at priority 0, the lowest number in use, so it runs before the app
 * group's interceptors at 1, 3 and 9.
 */
package com.alibaba.android.arouter.routes;

import cn.com.norronix.tools.route.PretreatmentInterceptor;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

public class ARouter$$Interceptors$$eplibrary implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(0, PretreatmentInterceptor.class);
  }
}
