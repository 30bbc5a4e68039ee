// Stand-in for React Native's com.facebook.react.bridge.JSIModulePackage.
package com.facebook.react.bridge;

/**
 * Declares no getJSIModules, which React Native's interface requires.
 */
public interface JSIModulePackage {
}
