/*
 * Its one value is the only state HttpRequest ever reports.
 */
package com.http.lib.model;

/**
 * Why StringCallback.switchLines is called: a host failed and a later one answered.
 */
public enum SwitchState {
    SWITCHED
}
