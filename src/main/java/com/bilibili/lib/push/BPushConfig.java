/*
 * Holds the push library's settings, fixed at construction from the Builder and only read
 * afterwards. The Builder collects the params and the host delegates. Its build() pushes the
 * delegates into the static BPushLog, BPushNeurons and BPushFoundation holders before creating the
 * config, so those helpers work from then on. Each vendor's keys come back as a new PushKeys
 * naming string resources, checked against a Context when needed.
 */
package com.bilibili.lib.push;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The push library's settings, made by its Builder and handed to BPush.init. build() also installs
 * the host's log, analytics and foundation delegates, which the library's static helpers use.
 */
public class BPushConfig {

    private final IPushParams mPushParams;
    private final boolean mEnableDowngrade;
    private final IPushSwitchStrategy mPushSwitchStrategy;
    /**
     * Created with the config, one per config. Tasks on it run one at a time, in the order they
     * are submitted.
     */
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Private, so a config can only come from Builder.build(), after the delegates are installed.
     * The Builder's channel list and debug flag are not copied.
     */
    private BPushConfig(Builder builder) {
        mPushParams = builder.mPushParams;
        mEnableDowngrade = builder.mEnableDowngrade;
        mPushSwitchStrategy = builder.mPushSwitchStrategy;
    }

    public IPushParams getPushParams() {
        return mPushParams;
    }

    /**
     * One background thread for the library's delayed and background work.
     */
    public ScheduledExecutorService getExecutor() {
        return mExecutor;
    }

    /**
     * The value given to Builder.enableDowngrade; false when it was never set.
     */
    public boolean enableDowngrade() {
        return mEnableDowngrade;
    }

    /**
     * Null when the host sets none, so the default channel takes the app's label.
     */
    public IPushSwitchStrategy getPushSwitchStrategy() {
        return mPushSwitchStrategy;
    }

    /**
     * The Builder sets no channel name or description: the default channel takes the app's label.
     */
    public String getNotificationChannelName() {
        return null;
    }

    /**
     * Always null, like the channel name.
     */
    public String getNotificationChannelDescription() {
        return null;
    }

    /**
     * The Builder sets no start activity: the badge is set for the host's dotClassName().
     */
    public String getStartActivityName() {
        return null;
    }

    /**
     * Two resources, id then key, and PushKeys.isValid needs both to be non-empty.
     */
    public PushKeys getPushMiKeys() {
        return new PushKeys(R.string.push_xiaomi_appid, R.string.push_xiaomi_appkey);
    }

    /**
     * A single resource, so validity rests on that one string.
     */
    public PushKeys getPushHwKeys() {
        return new PushKeys(R.string.push_huawei_appid);
    }

    public PushKeys getPushJKeys() {
        return new PushKeys(R.string.push_jiguang_appid);
    }

    /**
     * The same two resources OppoPushRegistry reads when it registers.
     */
    public PushKeys getPushOppoKeys() {
        return new PushKeys(R.string.push_oppo_appkey, R.string.push_oppo_appsecret);
    }

    public PushKeys getPushVivoKeys() {
        return new PushKeys(R.string.push_vivo_appid, R.string.push_vivo_appkey);
    }

    public PushKeys getPushHonorKeys() {
        return new PushKeys(R.string.push_honor_appid);
    }

    /**
     * A vendor channel's keys, kept as string resources. They are valid when every one is set.
     */
    public static class PushKeys {
        /**
         * The varargs array as passed in. A PushKeys with no ids is always valid, because the loop
         * in isValid has nothing to reject.
         */
        private final int[] mResIds;

        PushKeys(int... resIds) {
            mResIds = resIds;
        }

        /**
         * Example: with two ids whose second resolves to an empty string, the first passes and the
         * method returns false at the second.
         */
        public boolean isValid(Context context) {
            for (int resId : mResIds) {
                try {
                    if (TextUtils.isEmpty(context.getString(resId))) {
                        return false;
                    }
                } catch (RuntimeException e) {
                    // Resources.NotFoundException is a RuntimeException, so an id the app does not
                    // define counts as unset instead of throwing.
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Only the push params are required. Every other setting defaults to false, null or an empty
     * list. Because build() sets static delegates, calling it again replaces the delegates from
     * the first call.
     */
    public static class Builder {
        private final IPushParams mPushParams;
        /**
         * The debug flag and the vendor notification channels (the OPPO list) are for the vendor
         * registries; none of those in the build reads them.
         */
        private boolean mDebuggable;
        private boolean mEnableDowngrade;
        private List<PushNotification> mNotificationChannels = new ArrayList<>();
        private BPushLog.Delegate mLogDelegate;
        private BPushNeurons.Delegate mNeuronsDelegate;
        private BPushFoundation.Delegate mFoundationDelegate;
        private IPushSwitchStrategy mPushSwitchStrategy;

        /**
         * pushParams must not be null, because build() calls getContext on it.
         */
        public Builder(IPushParams pushParams) {
            mPushParams = pushParams;
        }

        public Builder setDebuggable(boolean debuggable) {
            mDebuggable = debuggable;
            return this;
        }

        public Builder setNotificationChannels(List<PushNotification> notificationChannels) {
            // Replaces the default empty list with the list as passed.
            mNotificationChannels = notificationChannels;
            return this;
        }

        public Builder enableDowngrade(boolean enableDowngrade) {
            mEnableDowngrade = enableDowngrade;
            return this;
        }

        public Builder setLogDelegate(BPushLog.Delegate logDelegate) {
            mLogDelegate = logDelegate;
            return this;
        }

        public Builder setNeuronsDelegate(BPushNeurons.Delegate neuronsDelegate) {
            mNeuronsDelegate = neuronsDelegate;
            return this;
        }

        public Builder setFoundationDelegate(BPushFoundation.Delegate foundationDelegate) {
            mFoundationDelegate = foundationDelegate;
            return this;
        }

        public Builder setPushSwitchStrategy(IPushSwitchStrategy pushSwitchStrategy) {
            mPushSwitchStrategy = pushSwitchStrategy;
            return this;
        }

        /**
         * The delegates are installed first, then the config is made. A null log or analytics
         * delegate only silences those helpers. A null foundation delegate makes getMobiApp and
         * getVersionCode throw.
         */
        public BPushConfig build() {
            BPushLog.setDelegate(mLogDelegate);
            BPushNeurons.setDelegate(mNeuronsDelegate);
            // Needs a non-null Context from the params, and only its application context is kept.
            BPushFoundation.setDelegate(mFoundationDelegate, mPushParams.getContext());
            return new BPushConfig(this);
        }
    }
}
