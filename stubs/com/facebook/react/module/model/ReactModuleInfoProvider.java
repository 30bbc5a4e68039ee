// Stand-in for React Native's com.facebook.react.module.model.ReactModuleInfoProvider.
package com.facebook.react.module.model;

public interface ReactModuleInfoProvider {
}
