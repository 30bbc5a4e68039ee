/*
 * For example, CLICK gives the lower-case ending "click".
 */
package com.calvalio.base.constants;

/**
 * The kind of a tracked SDK event; its name in lower case ends the event id.
 */
public enum EventType {
    CLICK,
    API,
    VIEW
}
