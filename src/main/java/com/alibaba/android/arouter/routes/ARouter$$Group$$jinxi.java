/*
 * Registers the two Activity routes of the "jinxi" group: loadInto adds one RouteMeta to the atlas
 * per path, keyed by that path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalbero.miyin.activity.MyCoinRechargeActivity;
import com.zalbero.miyin.activity.PersonCenterActivity;

import java.util.Map;

public class ARouter$$Group$$jinxi implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each map key repeats the path stored inside its RouteMeta, and every entry names "jinxi" as
    // its group, matching the root table's key.
    atlas.put("/jinxi/coinactive", RouteMeta.build(RouteType.ACTIVITY, MyCoinRechargeActivity.class, "/jinxi/coinactive", "jinxi", null, -1, Integer.MIN_VALUE));
    atlas.put("/jinxi/personcenter", RouteMeta.build(RouteType.ACTIVITY, PersonCenterActivity.class, "/jinxi/personcenter", "jinxi", null, -1, Integer.MIN_VALUE));
  }
}
