/*
 * Static fallbacks matching INeuronStorage's defaults: sequence number 0, save result false.
 */
package com.bilibili.lib.neuron.internal.storage;

public final /* synthetic */ class INeuronStorage$_CC {
    public static long $default$retriveSn(INeuronStorage _this) {
        return 0;
    }

    public static boolean $default$saveSn(INeuronStorage _this, long sn) {
        return false;
    }
}
