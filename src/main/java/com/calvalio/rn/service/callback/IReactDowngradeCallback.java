/*
 * A Func, so it is kept in FuncRegister and found again by id.
 */
package com.calvalio.rn.service.callback;

/**
 * Told when a React screen failed, so its caller can fall back to another way of showing it.
 */
public interface IReactDowngradeCallback extends Func {
    void downgrade(String bundlePath, Throwable t);
}
