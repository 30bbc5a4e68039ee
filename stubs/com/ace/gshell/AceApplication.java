/*
 * Stand-in for the app shell's Application (com.ace.gshell, an outside packer not in any package
 * registry). It adds nothing: the game's App extends it as a plain Application.
 */
package com.ace.gshell;

import android.app.Application;

public class AceApplication extends Application {
}
