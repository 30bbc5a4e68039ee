/*
 * Lets a callback cross into a React screen as an int id; the screen gets the callback itself back
 * by that id.
 */
package com.calvalio.rn.service.callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps callbacks by id. The id goes to a React screen under the extra "__CB__ID__", which takes
 * its callback back with removeFuncById.
 */
public class FuncRegister {
    public static final FuncRegister INSTANCE = new FuncRegister();

    private final AtomicInteger nextId = new AtomicInteger();
    private final Map<Integer, Func> funcs = new ConcurrentHashMap<>();

    private FuncRegister() {
    }

    /**
     * Returns the callback's id, always above 0.
     */
    public int register(Func func) {
        int id = nextId.incrementAndGet();
        funcs.put(id, func);
        return id;
    }

    /**
     * Removes as it returns, so each callback is handed back at most once; an unknown or
     * already-taken id gives null.
     */
    public Func removeFuncById(int id) {
        return funcs.remove(id);
    }
}
