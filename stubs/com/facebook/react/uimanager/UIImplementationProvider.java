// Stand-in for React Native's com.facebook.react.uimanager.UIImplementationProvider.
package com.facebook.react.uimanager;

public class UIImplementationProvider {
}
