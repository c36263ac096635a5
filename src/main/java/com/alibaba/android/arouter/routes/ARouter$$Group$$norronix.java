/*
 * Registers group norronix with ARouter; it holds a single provider route, /norronix/pathReplace,
 * served by UriReplaceServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import cn.com.norronix.tools.route.UriReplaceServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$norronix implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The same class is also listed by interface name in ARouter$$Providers$$eplibrary.
    atlas.put("/norronix/pathReplace", RouteMeta.build(RouteType.PROVIDER, UriReplaceServiceImpl.class, "/norronix/pathreplace", "norronix", null, -1, -2147483648));
  }
}
