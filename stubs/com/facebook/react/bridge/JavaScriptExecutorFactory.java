// Stand-in for React Native's com.facebook.react.bridge.JavaScriptExecutorFactory (no JavaScript
// engine here).
package com.facebook.react.bridge;

public interface JavaScriptExecutorFactory {
}
