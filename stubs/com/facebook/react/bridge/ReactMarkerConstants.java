// Stand-in for React Native's com.facebook.react.bridge.ReactMarkerConstants.
package com.facebook.react.bridge;

public enum ReactMarkerConstants {
    /**
     * Only two of React Native's many markers are defined.
     */
    BUILD_REACT_INSTANCE_MANAGER_START, BUILD_REACT_INSTANCE_MANAGER_END
}
