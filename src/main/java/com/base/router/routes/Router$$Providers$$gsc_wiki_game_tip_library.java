/*
 * A provider group that registers nothing; the providers map is untouched after loadInto returns.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_wiki_game_tip_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3037, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The loader is requested and thrown away, so this group adds no RouteMeta.
    Router$$Providers$$gsc_wiki_game_tip_library.class.getClassLoader();
  }
}
