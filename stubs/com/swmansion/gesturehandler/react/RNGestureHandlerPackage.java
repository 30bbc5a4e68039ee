// Stand-in for react-native-gesture-handler's RNGestureHandlerPackage, a React Native add-on package: it is served
// only by npm and its native views need a device, so it hands over no modules or view managers.
package com.swmansion.gesturehandler.react;

import com.facebook.react.ReactPackage;

public class RNGestureHandlerPackage implements ReactPackage {
}
