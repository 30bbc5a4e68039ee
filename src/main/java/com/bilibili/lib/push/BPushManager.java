/*
 * Owns the active push registry and routes setup, token, reporting and click handling through it,
 * with the state-changing methods synchronized on the manager. The registry starts as an empty
 * placeholder. enablePushService swaps in the registry chosen by the switch strategy, initialises
 * and registers it, then schedules a one-time check that falls back to the strategy's default
 * registry if no token has appeared. getPushRegistry redoes that setup when the placeholder is
 * still in place after start, and the report and click paths read the token and push type from
 * whatever registry it returns.
 */
package com.bilibili.lib.push;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bilibili.lib.push.utils.ApplicationLifecycleHelper;
import com.bilibili.lib.push.utils.NotificationHelper;

import java.util.concurrent.TimeUnit;

final class BPushManager {
    private static final String TAG = "BPushManager";
    private final Application mContext;
    private IPushRegistry mPushRegistry;
    private final IPushBehavior mPushBehavior;
    private int retryCount = 0;

    BPushManager(Application context, IPushBehavior pushBehavior) {
        mContext = context;
        mPushBehavior = pushBehavior;
        // Placeholder until enablePushService runs; getPushRegistry and
        // scheduleVerifyRegisterStatus test for this type to tell whether setup has happened.
        mPushRegistry = new EmptyPushRegistry(); // 初始状态为空实现
    }

    /**
     * 初始化 Push Registry
     * <p>
     * 并且注册推送服务
     */
    synchronized void enablePushService() {
        // Set first so that a later getPushRegistry which still finds the placeholder knows start
        // was requested and retries setup.
        isDoneStart = true;
        IPushSwitchStrategy pushSwitchStrategy = RegistryManager.getPushSwitchStrategy();
        // Replaced only while it is still the placeholder, so repeated calls keep the current
        // registry, which may already be the degraded one, and just re-init and re-register it.
        if (mPushRegistry instanceof EmptyPushRegistry) {
            mPushRegistry = RegistryManager.createPushRegistry(this, pushSwitchStrategy.switchPushType(mContext));
        }
        RegistryManager.disablePushWithoutRegistered(mContext, mPushRegistry, pushSwitchStrategy.getDefaultType(), false);
        mPushRegistry.init();
        mPushRegistry.registerPushService(mContext);
        // 启动定时校验任务
        scheduleVerifyRegisterStatus();
        BPushLog.d(TAG, "enablePushService() done");
    }

    /**
     * 更新第三方推送的用户 Token
     * <p>
     * 通过调用 IPushRegistry 的 {@link IPushRegistry#registerUserToken(Context)}
     * 以及 {@link IPushRegistry#unregisterUserToken(Context)} 方法进行更新
     *
     * @param isRegister true 表示注册 Token，反之表示取消注册
     */
    synchronized void updateUserInfo(boolean isRegister) {
        if (isRegister) {
            mPushRegistry.registerUserToken(mContext);
        } else {
            mPushRegistry.unregisterUserToken(mContext);
        }
        BPushLog.d(TAG, "updateUserInfo() done");
    }

    synchronized void reportEventRefreshStatus() {
        IPushRegistry pushRegistry = getPushRegistry();
        BPushReportHelper.reportEventRefreshStatus(mContext, new EventInfo(pushRegistry.getToken(mContext), pushRegistry.getPushType()));
        BPushLog.d(TAG, "reportEventRefreshStatus() done");
    }

    synchronized void reportEventForeground() {
        // Caps the one-second retries while no token exists: the counter rises after each
        // scheduled attempt, and once it passes 3, further calls return without reporting.
        if (retryCount > 3) {
            return;
        }
        IPushRegistry pushRegistry = getPushRegistry();
        if (TextUtils.isEmpty(pushRegistry.getToken(mContext))) {
            BPush.getPushConfig().getExecutor().schedule(new Runnable() {
                @Override
                public void run() {
                    reportEventForeground();
                    retryCount++;
                }
            }, 1, TimeUnit.SECONDS);
        } else {
            BPushReportHelper.reportEventForeground(mContext, new EventInfo(pushRegistry.getToken(mContext), pushRegistry.getPushType()));
        }
    }


    /**
     * Fallback to default push
     */
    synchronized void degradeToDefaultPush() {
        IPushSwitchStrategy strategy = RegistryManager.getPushSwitchStrategy();
        IPushRegistry defaultPushRegistry = strategy.getDefaultType();
        // Nothing to do without a default registry, or when the current registry already has the
        // default push type.
        if (defaultPushRegistry == null || defaultPushRegistry.getPushType() == mPushRegistry.getPushType()) {
            return;
        }

        // The fallback also needs the config switch; when it is off, the current registry stays in
        // use.
        if (BPush.getPushConfig().enableDowngrade()) {
            mPushRegistry.unregisterPushService(mContext);
            mPushRegistry = RegistryManager.createPushRegistry(this, defaultPushRegistry);
            mPushRegistry.init();
            mPushRegistry.registerPushService(mContext);

            BPushLog.w(TAG, "degradeToDefaultPush");
        }
    }

    /**
     * Set once by scheduleVerifyRegisterStatus and never cleared here, so the delayed check is
     * scheduled at most once per manager.
     */
    private volatile boolean isPushAutoDegrading = false;
    private boolean isDoneStart = false;

    /**
     * 非默认推送类型，对其进行定时校验
     */
    private synchronized void scheduleVerifyRegisterStatus() {
        IPushSwitchStrategy strategy = RegistryManager.getPushSwitchStrategy();
        IPushRegistry defaultPushRegistry = strategy.getDefaultType();
        if (isPushAutoDegrading) return;
        // Only a real, non-default registry is checked, because the default type has nothing left
        // to fall back to.
        if (mPushRegistry instanceof EmptyPushRegistry
                || defaultPushRegistry == null
                || mPushRegistry.getPushType() == defaultPushRegistry.getPushType()) return;
        isPushAutoDegrading = true;

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the delay, an empty token together with an active network counts as a
                // failed registration and triggers the fallback; with no network, nothing changes.
                if (TextUtils.isEmpty(mPushRegistry.getToken(mContext))
                        && Utils.isActiveNetwork(mContext)) {
                    BPushLog.e(TAG, "auto degrade to default push type");
                    degradeToDefaultPush();
                } else {
                    BPushLog.w(TAG, "has been register success");
                }
            }
        }, BPushConstant.DELAY_VERIFY_PUSH_STATUS_MILLS);
    }

    /**
     * Before start this returns the placeholder itself; after start it first retries
     * enablePushService if the placeholder is still installed.
     */
    synchronized IPushRegistry getPushRegistry() {
        if (mPushRegistry instanceof EmptyPushRegistry) {
            if (isDoneStart) {
                enablePushService();
            }
        }
        return mPushRegistry;
    }


    Context getContext() {
        return mContext;
    }

    void resolveNotificationClicked(Context context, ClickInfo info) {
        // A missing task id is replaced with the invalid-id constant, so both the click report and
        // the callback message carry a value.
        if (TextUtils.isEmpty(info.mTasId)) {
            info.mTasId = BPushConstant.TASK_ID_INVALID;
        }
        IPushRegistry registry = getPushRegistry();
        BPushReportHelper.reportPushClick(
                context,
                registry.getPushType(),
                info.mTasId,
                registry.getToken(context),
                info.mExtra
        );

        BPush.clearBadge();
        mPushBehavior.onNotificationMessageClicked(context, new BPushNotifyClickMessage(info.mContent, info.mTasId, ApplicationLifecycleHelper.isForegrounding()));

        BPushLog.d(TAG, "resolveNotificationClicked() done");
    }

    /**
     * 推送 Token 注册成功回调
     */
    void onPushTokenRegisterSuccess() {
        IPushSwitchStrategy strategy = RegistryManager.getPushSwitchStrategy();
        // Same call as in enablePushService, but with true once a token has arrived.
        RegistryManager.disablePushWithoutRegistered(mContext, mPushRegistry, strategy.getDefaultType(), true);
    }

    /**
     * 获取推送通道 ChannelId
     */
    String getDefaultChannelId() {
        String name = BPush.getPushConfig().getNotificationChannelName();
        String description = BPush.getPushConfig().getNotificationChannelDescription();
        return NotificationHelper.getDefaultChannelId(mContext, name, description);
    }
}
