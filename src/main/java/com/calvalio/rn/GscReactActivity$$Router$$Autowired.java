/*
 * Generated router injector that copies intent extras into GscReactActivity's package-private
 * fields when Router.inject is called on the activity.
 */
package com.calvalio.rn;

import android.os.Bundle;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class GscReactActivity$$Router$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    GscReactActivity substitute = (GscReactActivity)target;
    // Each string field keeps its current value when the intent has no extras or lacks the key, so
    // any value set before injection survives.
    substitute.mainComponentName = substitute.getIntent().getExtras() == null ? substitute.mainComponentName : substitute.getIntent().getExtras().getString("main_component_name", substitute.mainComponentName);
    substitute.rnBundleName = substitute.getIntent().getExtras() == null ? substitute.rnBundleName : substitute.getIntent().getExtras().getString("rn_bundle_name", substitute.rnBundleName);
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("rn_bundle_type", substitute.type);
    // extra is read directly as a parcelable extra and, unlike the string fields, becomes null
    // when the key is absent.
    substitute.extra = (Bundle) substitute.getIntent().getParcelableExtra("extra_params");
  }
}
