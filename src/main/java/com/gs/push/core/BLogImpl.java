/*
 * Forwards the push library's log calls to the Android Log at the matching level, or drops every
 * one of them when logging was turned off at construction.
 */
package com.gs.push.core;

import android.util.Log;

import com.bilibili.lib.push.BPushLog;

public class BLogImpl implements BPushLog.Delegate  {
    /**
     * Set only in the constructor and never changed, so the choice holds for the whole life of the
     * instance.
     */
    private boolean isEnable;

    public BLogImpl(boolean isEnable) {
        this.isEnable = isEnable;
    }

    @Override
    public void v(String tag, String msg) {
        if(isEnable){
            Log.v(tag, msg);
        }
    }

    @Override
    public void d(String tag, String msg) {
        if(isEnable){
            Log.d(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg) {
        if(isEnable){
            Log.i(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg) {
        if(isEnable){
            Log.w(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg) {
        if(isEnable){
            Log.e(tag, msg);
        }
    }
}
