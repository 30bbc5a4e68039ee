// Stand-in for React Native's com.facebook.react.uimanager.ViewManager.
package com.facebook.react.uimanager;

public abstract class ViewManager {
    public abstract String getName();
}
