/*
 * Registers the routes of group base with ARouter: /base/notFound leads to NotFoundFragment and
 * declares the parameters title and desc, and /base/simple leads to SimpleActivity.
 */
package com.alibaba.android.arouter.routes;

import cn.com.norronix.tools.activity.SimpleActivity;
import cn.com.norronix.tools.fragment.NotFoundFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the path's case, while the path stored in the RouteMeta is lowercased.
    atlas.put("/base/notFound", RouteMeta.build(RouteType.FRAGMENT, NotFoundFragment.class, "/base/notfound", "base", new java.util.HashMap<String, Integer>(){{put("title", 8); put("desc", 8); }}, -1, -2147483648));
    atlas.put("/base/simple", RouteMeta.build(RouteType.ACTIVITY, SimpleActivity.class, "/base/simple", "base", null, -1, -2147483648));
  }
}
