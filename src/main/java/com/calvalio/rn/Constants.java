/*
 * Intent extra keys and the router path for launching the React activity; the key strings match
 * the literals its generated injector reads.
 */
package com.calvalio.rn;

public class Constants {
    public static final String KEY_MAIN_COMPONENT_NAME = "main_component_name";
    public static final String KEY_RN_BUNDLE_NAME = "rn_bundle_name";
    public static final String KEY_RN_BUNDLE_TYPE = "rn_bundle_type";
    public static final String KEY_RN_EXTRA_PARAMS = "extra_params";
    public static final String RN_ROUTE_ACTIVITY = "/gsc_rn/GscReactActivity";
}
