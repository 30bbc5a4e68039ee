/*
 * Copies intent extras into the string fields of an SMSVerificationActivity. inject first looks up
 * a SerializationService through the Router and casts the target to SMSVerificationActivity. It
 * then reads six "key_..." string extras, one per field. A field keeps its current value when the
 * intent has no extras bundle or lacks that key. These keys are the same ones
 * SMSVerificationServiceImpl writes when it opens the screen.
 */
package com.calvalio.sms_verification;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class SMSVerificationActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;


  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The target must be an SMSVerificationActivity, otherwise this cast throws
    // ClassCastException.
    SMSVerificationActivity substitute=(SMSVerificationActivity)target;
    substitute.roleId=substitute.getIntent().getExtras() == null ? substitute.roleId : substitute.getIntent().getExtras().getString("key_role_id", substitute.roleId);
    substitute.cpServerId=substitute.getIntent().getExtras() == null ? substitute.cpServerId : substitute.getIntent().getExtras().getString("key_cp_server_id", substitute.cpServerId);
    substitute.extraParams=substitute.getIntent().getExtras() == null ? substitute.extraParams : substitute.getIntent().getExtras().getString("key_extra_params", substitute.extraParams);
    substitute.actionName=substitute.getIntent().getExtras() == null ? substitute.actionName : substitute.getIntent().getExtras().getString("key_action_name", substitute.actionName);
    substitute.captchaKey=substitute.getIntent().getExtras() == null ? substitute.captchaKey : substitute.getIntent().getExtras().getString("key_captcha_key", substitute.captchaKey);
    substitute.tel=substitute.getIntent().getExtras() == null ? substitute.tel : substitute.getIntent().getExtras().getString("key_tel", substitute.tel);
  }
}
