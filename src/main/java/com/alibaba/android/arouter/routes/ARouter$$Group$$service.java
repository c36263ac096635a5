/*
 * Registers the two routes of the "service" group; unlike the public routes, these store small
 * extra ints (5 and 1) as each route's extra value.
 */
package com.alibaba.android.arouter.routes;

import cn.com.norronix.dfjy.ui.activity.GoToEsscActivity;
import cn.com.norronix.dfjy.ui.fragment.service.DemoFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Fragment and activity routes share one group; only the RouteType argument tells them apart.
    atlas.put("/service/demo", RouteMeta.build(RouteType.FRAGMENT, DemoFragment.class, "/service/demo", "service", null, -1, 5));
    atlas.put("/service/goToEssc", RouteMeta.build(RouteType.ACTIVITY, GoToEsscActivity.class, "/service/gotoessc", "service", null, -1, 1));
  }
}
