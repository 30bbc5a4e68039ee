// Stand-in for react-native-reanimated's ReanimatedPackage, a React Native add-on package: it is served
// only by npm and its native views need a device, so it hands over no modules or view managers.
package com.swmansion.reanimated;

import com.facebook.react.ReactPackage;

public class ReanimatedPackage implements ReactPackage {
}
