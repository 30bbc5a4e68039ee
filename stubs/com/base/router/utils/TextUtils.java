/*
 * Stand-in for the router's text helper (com.base.router, a renamed router library).
 */
package com.base.router.utils;

public class TextUtils {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
