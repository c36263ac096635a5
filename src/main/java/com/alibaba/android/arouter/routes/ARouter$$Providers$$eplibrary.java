/*
 * Lets ARouter find the PathReplaceService provider by its interface name and maps it to
 * UriReplaceServiceImpl at /norronix/pathReplace, so the router can rewrite paths and URIs before
 * routing.
 */
package com.alibaba.android.arouter.routes;

import cn.com.norronix.tools.route.UriReplaceServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$eplibrary implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.PathReplaceService", RouteMeta.build(RouteType.PROVIDER, UriReplaceServiceImpl.class, "/norronix/pathReplace", "norronix", null, -1, -2147483648));
  }
}
