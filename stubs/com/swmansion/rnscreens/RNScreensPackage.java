// Stand-in for react-native-screens's RNScreensPackage, a React Native add-on package: it is served
// only by npm and its native views need a device, so it hands over no modules or view managers.
package com.swmansion.rnscreens;

import com.facebook.react.ReactPackage;

public class RNScreensPackage implements ReactPackage {
}
