/*
 * Contract for a router-provided service that opens SMS verification for a role and server and is
 * handed a CallbackListener.
 */
package com.calvalio.base.service;

import android.app.Activity;

import com.base.router.facade.template.IProvider;
import com.obratix.android.callbacklistener.CallbackListener;

/**
 * gsc-base注入服务targetClass接口
 */
public interface ISMSVerificationService extends IProvider {
    void openSMSVerification(Activity activity, String roleId, String cpServerId, String
             actionName, String extraParams, CallbackListener callback);
}
