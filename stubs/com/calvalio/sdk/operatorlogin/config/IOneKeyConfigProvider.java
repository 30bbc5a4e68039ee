/*
 * Stand-in for the carriers' one-key login SDK (com.calvalio.sdk.operatorlogin): what the host
 * registers (OperatorManager.registerConfigProvider) to receive the SDK's own events.
 */
package com.calvalio.sdk.operatorlogin.config;

import java.util.Map;

public interface IOneKeyConfigProvider {
    void trackData(String eventType, String pageName, Map<String, String> params);
}
