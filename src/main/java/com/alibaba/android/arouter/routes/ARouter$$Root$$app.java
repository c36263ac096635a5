/*
 * Maps group names to group classes so a group's routes load only when first needed; each name
 * must equal the group string in its RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("public", ARouter$$Group$$public.class);
    routes.put("service", ARouter$$Group$$service.class);
  }
}
