/*
 * Result record of a bridge call; code 1 marks the failures reported by the bridge handlers here.
 */
package com.base.bridge;

/**
 * The answer to a bridge call; toString gives it as JSON, e.g. {"code":0,"msg":"success"}.
 */
public class InvocationResultBean {
    public int code;
    public String msg;

    public InvocationResultBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Gson serializes the public fields by name, using the single instance shared through
        // NativeBridgeManager.
        return NativeBridgeManager.getJson().toJson(this);
    }
}
