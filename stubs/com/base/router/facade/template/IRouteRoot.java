/*
 * Stand-in for a route-table template of the router (com.base.router, a renamed router library):
 * a generated table puts its entries into the map it is given.
 */
package com.base.router.facade.template;

import com.base.annotation.model.RouteMeta;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, RouteMeta> atlas);
}
