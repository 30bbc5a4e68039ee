/*
 * One-method callback a bridge handler invokes with its string result.
 */
package com.calvalio.webcontainer.jsbridge;

/**
 * Carries a bridge handler's answer back to the JavaScript caller.
 */
public interface JSCallBackFunction {
    void onCallBack(String result);
}
