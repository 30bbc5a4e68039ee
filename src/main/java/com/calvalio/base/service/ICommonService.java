package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

/**
 * gsc-base注入服务targetClass接口, reached through the route
 * /gsc_common_interface_library/CommonInterface.
 */
public interface ICommonService extends IProvider {
}
