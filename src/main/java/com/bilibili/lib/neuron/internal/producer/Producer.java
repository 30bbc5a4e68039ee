/*
 * Assigns consecutive sequence numbers to batches of events and stamps each event with the time
 * its number was set. The constructor restores the counter from storage, or from preferences when
 * storage reports 0. Each handle call advances the counter by one per event and passes the next
 * unused number to storage through saveSn.
 */
package com.bilibili.lib.neuron.internal.producer;

import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.storage.INeuronStorage;
import com.bilibili.lib.neuron.internal.storage.prefs.NeuronPrefHelper;
import com.bilibili.lib.neuron.internal.util.BriefKt;
import com.bilibili.lib.neuron.internal.util.NeuronLog;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.List;

public class Producer {
    private static final String TAG = "neuron.producer";

    private final INeuronStorage mStorage;
    private final NeuronPrefHelper mPrefs;
    private final boolean mDebug;

    /**
     * 生产者存储接收器
     */
    public Producer(INeuronStorage storage) {
        this.mStorage = storage;
        this.mPrefs = new NeuronPrefHelper();
        this.mDebug = NeuronRuntimeHelper.getInstance().debug();

        // A stored 0 counts as absent, and 0 is also what the default retriveSn returns, so
        // preferences supply the starting number.
        mSn = mStorage.retriveSn();
        if (mSn == 0) {
            mSn = mPrefs.getSnFromPrefs();
        }
        NeuronLog.ifmt(TAG, "Producer init with sn=%d.", mSn);
    }

    private long mSn;

    public void handle(List<NeuronEvent> events) {
        // For example, three events with mSn=10 get sn 10, 11 and 12, leaving mSn at 13; 13 is
        // saved and the log shows 10 to 12.
        final long sn = this.mSn; // 保存上一个sn值
        //noinspection ConstantConditions
        for (final NeuronEvent ev : events) {
            ev.setSn(mSn++);
            ev.setSnGenTime(System.currentTimeMillis());
            // In testing mode, each event's policy is forced to 1.
            if (NeuronManager.getInstance().isTesting()){
                ev.mPolicy=1;
            }
        }

        mStorage.saveSn(mSn); // 保存新的sn

        NeuronLog.ifmt(TAG, "handle set sn for %d events=%s, sn from=%d, to=%d.", events.size(), BriefKt.brief(events), sn, mSn - 1);
    }
}
