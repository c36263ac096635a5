/*
 * Registers three interceptor classes keyed by priority; ARouter runs lower numbers first, so
 * LoginInterceptor at 1 comes before the other two.
 */
package com.alibaba.android.arouter.routes;

import cn.com.norronix.dfjy.router.interceptor.DzsbkVerifyInterceptor;
import cn.com.norronix.dfjy.router.interceptor.LoginInterceptor;
import cn.com.norronix.dfjy.router.interceptor.RealPersonInterceptor;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Each priority key must be unique across every interceptor group, including the eplibrary
    // group's 0.
    interceptors.put(1, LoginInterceptor.class);
    interceptors.put(3, RealPersonInterceptor.class);
    interceptors.put(9, DzsbkVerifyInterceptor.class);
  }
}
