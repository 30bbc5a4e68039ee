// Stand-in for @react-native-community/masked-view's RNCMaskedViewPackage, a React Native add-on package: it is served
// only by npm and its native views need a device, so it hands over no modules or view managers.
package org.reactnative.maskedview;

import com.facebook.react.ReactPackage;

public class RNCMaskedViewPackage implements ReactPackage {
}
