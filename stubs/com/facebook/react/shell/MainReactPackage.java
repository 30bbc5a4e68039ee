// Stand-in for React Native's com.facebook.react.shell.MainReactPackage: the core modules, which
// all live in the engine that cannot run here, so it hands over none.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {
}
