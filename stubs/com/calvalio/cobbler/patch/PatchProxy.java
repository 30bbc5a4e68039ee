/*
 * Stand-in for the hot-patch runtime (com.calvalio.cobbler.patch). No patch can be loaded here:
 * proxy(...) always answers "not supported", so every original method body runs.
 */
package com.calvalio.cobbler.patch;

import com.base.autopathbase.ChangeQuickRedirect;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        // Every argument, the redirect included, is ignored here, so isSupported stays false and
        // result stays null.
        return new PatchProxyResult();
    }
}
