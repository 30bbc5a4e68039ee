/*
 * Stand-in for the router's route kinds (com.base.annotation, a renamed router library): the
 * three kinds the generated route tables name.
 */
package com.base.annotation.enums;

public enum RouteType {
    ACTIVITY,
    PROVIDER,
    UNKNOWN
}
