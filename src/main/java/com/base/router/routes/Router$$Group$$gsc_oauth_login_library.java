/*
 * Fills one group's route table with a single activity route, keyed by its path. The path stored
 * inside the entry is the lowercased form of that key.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Registers the OAuth login page under gsc_oauth_login_library. Its injector fills only providers,
 * so the route has no parameters.
 */
public class Router$$Group$$gsc_oauth_login_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The page is named by its full class name as a string, and the entry has no parameter map
    // (null). The trailing -1 and minimum int are the same as in every other entry here.
    atlas.put("/gsc_oauth_login_library/OAuthLoginActivity", RouteMeta.build(Router$$Group$$gsc_oauth_login_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.oauth_login.OAuthLoginActivity", "/gsc_oauth_login_library/oauthloginactivity", "gsc_oauth_login_library", null, -1, -2147483648));
  }
}
