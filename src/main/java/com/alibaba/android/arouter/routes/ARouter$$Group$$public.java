/*
 * Registers the four routes of the "public" group into the atlas, keyed by path, with each route's
 * type, destination class and group. Routes that take extras also carry a map from extra name to
 * an integer type code.
 */
package com.alibaba.android.arouter.routes;

import cn.com.norronix.dfjy.ui.activity.EpWebActivity;
import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.dfjy.ui.activity.ScanItActivity;
import cn.com.norronix.dfjy.ui.fragment.overt.PersonalRegisterFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$public implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Priority is -1 and the last argument is Integer.MIN_VALUE here and on every other route in
    // this group.
    atlas.put("/public/navigation", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/public/navigation", "public", new java.util.HashMap<String, Integer>(){{put("tab", 3); }}, -1, -2147483648));
    // The map key keeps the mixed-case path while the stored path is lower case; passing null
    // means this route has no typed extras.
    atlas.put("/public/personalRegister", RouteMeta.build(RouteType.FRAGMENT, PersonalRegisterFragment.class, "/public/personalregister", "public", null, -1, -2147483648));
    atlas.put("/public/scanIt", RouteMeta.build(RouteType.ACTIVITY, ScanItActivity.class, "/public/scanit", "public", null, -1, -2147483648));
    atlas.put("/public/web", RouteMeta.build(RouteType.ACTIVITY, EpWebActivity.class, "/public/web", "public", new java.util.HashMap<String, Integer>(){{put("url", 8); }}, -1, -2147483648));
  }
}
