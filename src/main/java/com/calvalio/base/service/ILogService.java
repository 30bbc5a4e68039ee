/*
 * Single-method logging contract: each record carries a type, a page, a level and string key/value
 * parameters.
 */
package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

import java.util.Map;

/**
 * 接口库日志服务, reached through the route /gsc_log_interface_library/LogInterface.
 */
public interface ILogService extends IProvider {
    void logData(String logType, String pageName, String level, Map<String, String> params);
}
