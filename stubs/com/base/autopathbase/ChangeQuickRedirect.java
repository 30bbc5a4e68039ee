/*
 * Stand-in for the hot-patch runtime's redirect type (com.base.autopathbase). No patch is ever
 * loaded here, so no class is given one and every changeQuickRedirect field stays null.
 */
package com.base.autopathbase;

public interface ChangeQuickRedirect {
}
