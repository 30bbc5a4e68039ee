/*
 * Keeps per-event listener lists in a HashMap guarded by the instance lock. emit copies the list
 * under the lock and calls the listeners after releasing it, so a listener can itself call on or
 * emit without deadlock.
 */
package com.gs.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide event bus: listeners are kept per event name and called in the order they were
 * added, on the thread that emits.
 */
public class GsEventEmitter {
    private static final GsEventEmitter INSTANCE = new GsEventEmitter();
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public static GsEventEmitter getInstance() {
        return INSTANCE;
    }

    public synchronized void on(String event, EventListener listener) {
        List<EventListener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        // No duplicate check: a listener added twice is called twice per emit.
        list.add(listener);
    }

    public void emit(String event, Object... args) {
        List<EventListener> list;
        synchronized (this) {
            // A copy, so a listener may add or remove listeners while being called.
            list = listeners.containsKey(event) ? new ArrayList<>(listeners.get(event)) : new ArrayList<EventListener>();
        }
        for (EventListener listener : list) {
            listener.onEvent(args);
        }
    }

    public synchronized void removeAllListeners(String event) {
        // Drops the whole list for the event; no single listener can be removed.
        listeners.remove(event);
    }
}
