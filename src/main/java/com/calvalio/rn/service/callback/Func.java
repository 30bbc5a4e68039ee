package com.calvalio.rn.service.callback;

/**
 * A callback kept in FuncRegister under an id that can travel in an intent.
 */
public interface Func {
}
