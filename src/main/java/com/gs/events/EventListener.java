/*
 * Every listener of an event receives the same array emit got.
 */
package com.gs.events;

/**
 * Receives what GsEventEmitter.emit passes for the event it listens to.
 */
public interface EventListener {
    void onEvent(Object... obs);
}
