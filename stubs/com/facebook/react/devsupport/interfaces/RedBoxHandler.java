// Stand-in for React Native's com.facebook.react.devsupport.interfaces.RedBoxHandler.
package com.facebook.react.devsupport.interfaces;

public interface RedBoxHandler {
}
