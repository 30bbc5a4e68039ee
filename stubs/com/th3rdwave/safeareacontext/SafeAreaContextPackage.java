// Stand-in for react-native-safe-area-context's SafeAreaContextPackage, a React Native add-on package: it is served
// only by npm and its native views need a device, so it hands over no modules or view managers.
package com.th3rdwave.safeareacontext;

import com.facebook.react.ReactPackage;

public class SafeAreaContextPackage implements ReactPackage {
}
