package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

/**
 * 安全库服务, reached through the route /gsc_security_library/SecurityInterface. Its
 * implementation (com.calvalio.security.SecurityInterface) is not in the build, so the route
 * gives null; callers only hand it on.
 */
public interface ISecurityService extends IProvider {
}
