/*
 * Stand-in for the hot-patch runtime's result (com.calvalio.cobbler.patch): whether a patch handled
 * the call, and what it returned.
 */
package com.calvalio.cobbler.patch;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
