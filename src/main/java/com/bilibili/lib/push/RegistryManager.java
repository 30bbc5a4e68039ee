/*
 * Chooses the push channel registry the app uses and stops the other channels' components from
 * starting. createPushRegistry checks a requested registry's keys from BPush's config and falls
 * back to the strategy's default type or to an EmptyPushRegistry. disablePushWithoutRegistered
 * then switches off the components of every other channel registry. Both read the switch strategy
 * through getPushSwitchStrategy, which resolves it once, from the config or from the built-in
 * strategy, and keeps it in a static field. Any custom strategy must therefore be in the config
 * before the first call.
 */
package com.bilibili.lib.push;

import android.content.Context;

class RegistryManager {

    /**
     * Set once by getPushSwitchStrategy and never cleared. It is volatile so that the
     * unsynchronized first check there sees a fully assigned value written by another thread.
     */
    private static volatile IPushSwitchStrategy sPushSwitchStrategy = null;

    /**
     * Never returns null. The result is the given registry, a registry reached through the
     * strategy's default type, or a new EmptyPushRegistry.
     */
    static IPushRegistry createPushRegistry(
            BPushManager manager,
            IPushRegistry registry) {

        BPushConfig config = BPush.getPushConfig();
        Context context = manager.getContext();

        // A null request is handled like a request for the default type. If the strategy has no
        // default either, no key check runs and an empty registry is returned at once.
        if (registry == null) {
            registry = getPushSwitchStrategy().getDefaultType();
            if (registry == null) {
                return new EmptyPushRegistry();
            }
        }

        // XIAOMI, OPPO and HONOR are returned only when their key check passes. HUAWEI, JPUSH and
        // VIVO are returned after their key check whatever its result. FCM is returned with no key
        // check.
        if (registry.getPushType() == IPushSwitchStrategy.PUSH_TYPE.XIAOMI
                && config.getPushMiKeys().isValid(context)) {
            return registry;
        } else if (registry.getPushType() == IPushSwitchStrategy.PUSH_TYPE.HUAWEI) {
            config.getPushHwKeys().isValid(context);
            return registry;
        } else if (registry.getPushType() == IPushSwitchStrategy.PUSH_TYPE.JPUSH) {
            config.getPushJKeys().isValid(context);
            return registry;
        } else if (registry.getPushType() == IPushSwitchStrategy.PUSH_TYPE.OPPO
                && config.getPushOppoKeys().isValid(context)) {
            return registry;
        } else if (registry.getPushType() == IPushSwitchStrategy.PUSH_TYPE.VIVO) {
            config.getPushVivoKeys().isValid(context);
            return registry;
        } else if (registry.getPushType() == IPushSwitchStrategy.PUSH_TYPE.FCM) {
            return registry;
        } else if (registry.getPushType() == IPushSwitchStrategy.PUSH_TYPE.HONOR
                && config.getPushHonorKeys().isValid(context)) {
            return registry;
        } else {
            // If the check fails, the default type is tried once. Example: OPPO with invalid
            // keys recurses with the default type (XIAOMI by default). If that type also fails, it
            // equals its own default, so there is no second recursion and the method falls through
            // to EmptyPushRegistry.
            IPushRegistry defaultType = getPushSwitchStrategy().getDefaultType();
            // The comparison is by push type, not by object, and it ends the recursion. A default
            // of the same type as the request that just failed goes straight to EmptyPushRegistry
            // instead of calling back into this method.
            if (defaultType != null && defaultType.getPushType() != registry.getPushType()) {
                return createPushRegistry(manager, defaultType);
            }
        }
        return new EmptyPushRegistry();
    }

    /**
     * Switches off each channel that is not the chosen registry's type, unless that channel is the
     * one already registered and pushAlways is false. Example: registry HUAWEI, registered XIAOMI,
     * pushAlways false: Xiaomi stays enabled, Huawei is left alone, and Honor, JPush, OPPO, VIVO
     * and FCM are disabled. With pushAlways true, Xiaomi is disabled as well. With registered
     * null, all six other channels are disabled.
     */
    static void disablePushWithoutRegistered(
            Context context,
            IPushRegistry registry,
            IPushRegistry registered,
            boolean pushAlways
    ) {
        // With no chosen registry, nothing is disabled at all.
        if (registry == null) return;
        BPushRegistryProvider provider = BPushRegistryProvider.INSTANCE;
        // Components are only ever switched off here, never on, and the chosen registry's own
        // components are never touched.
        if (registry.getPushType() != IPushSwitchStrategy.PUSH_TYPE.XIAOMI) {
            // 防止推送被默认拉起
            if (registered == null
                    || registered.getPushType() != IPushSwitchStrategy.PUSH_TYPE.XIAOMI
                    || pushAlways) {
                // The registry is looked up by class name, and a null lookup leaves that channel
                // as it is. The same check repeats below for Huawei, Honor, JPush, OPPO, VIVO and
                // FCM, in that order.
                IPushRegistry disableRegistry = provider.get("com.bilibili.lib.push.MiPushRegistry");
                if (disableRegistry != null) {
                    Utils.toggleComponentAvailability(
                            context, false,
                            disableRegistry.getPushComponents());
                }
            }
        }
        if (registry.getPushType() != IPushSwitchStrategy.PUSH_TYPE.HUAWEI) {
            // 防止推送被默认拉起
            if (registered == null
                    || registered.getPushType() != IPushSwitchStrategy.PUSH_TYPE.HUAWEI
                    || pushAlways) {
                IPushRegistry disableRegistry = provider.get("com.bilibili.lib.push.HuaweiNewPushRegistry");
                if (disableRegistry != null) {
                    Utils.toggleComponentAvailability(
                            context, false,
                            disableRegistry.getPushComponents());
                }
            }
        }
        if (registry.getPushType() != IPushSwitchStrategy.PUSH_TYPE.HONOR) {
            // 防止推送被默认拉起
            if (registered == null
                    || registered.getPushType() != IPushSwitchStrategy.PUSH_TYPE.HONOR
                    || pushAlways) {
                IPushRegistry disableRegistry = provider.get("com.bilibili.lib.push.HonorPushRegistry");
                if (disableRegistry != null) {
                    Utils.toggleComponentAvailability(
                            context, false,
                            disableRegistry.getPushComponents());
                }
            }
        }
        if (registry.getPushType() != IPushSwitchStrategy.PUSH_TYPE.JPUSH) {
            // 防止推送被默认拉起
            if (registered == null
                    || registered.getPushType() != IPushSwitchStrategy.PUSH_TYPE.JPUSH
                    || pushAlways) {
                IPushRegistry disableRegistry = provider.get("com.bilibili.lib.push.JPushRegistry");
                if (disableRegistry != null) {
                    Utils.toggleComponentAvailability(
                            context, false,
                            disableRegistry.getPushComponents());
                }
            }
        }
        if (registry.getPushType() != IPushSwitchStrategy.PUSH_TYPE.OPPO) {
            // 防止推送被默认拉起
            if (registered == null
                    || registered.getPushType() != IPushSwitchStrategy.PUSH_TYPE.OPPO
                    || pushAlways) {
                IPushRegistry disableRegistry = provider.get("com.bilibili.lib.push.OppoPushRegistry");
                if (disableRegistry != null) {
                    Utils.toggleComponentAvailability(
                            context, false,
                            disableRegistry.getPushComponents());
                }
            }
        }
        if (registry.getPushType() != IPushSwitchStrategy.PUSH_TYPE.VIVO) {
            // 防止推送被默认拉起
            if (registered == null
                    || registered.getPushType() != IPushSwitchStrategy.PUSH_TYPE.VIVO
                    || pushAlways) {
                IPushRegistry disableRegistry = provider.get("com.bilibili.lib.push.VivoPushRegistry");
                if (disableRegistry != null) {
                    Utils.toggleComponentAvailability(
                            context, false,
                            disableRegistry.getPushComponents());
                }
            }
        }
        if (registry.getPushType() != IPushSwitchStrategy.PUSH_TYPE.FCM) {
            // 防止推送被默认拉起
            if (registered == null
                    || registered.getPushType() != IPushSwitchStrategy.PUSH_TYPE.FCM
                    || pushAlways) {
                IPushRegistry disableRegistry = provider.get("com.bilibili.lib.push.FCMRegistry");
                if (disableRegistry != null) {
                    Utils.toggleComponentAvailability(
                            context, false,
                            disableRegistry.getPushComponents());
                }
            }
        }
    }

    /**
     * Turns a push type code into a lowercase name for that channel; JPUSH becomes "jiguang". Any
     * code not listed, such as the type of an empty registry, gives "empty".
     */
    static String toString(int type) {
        switch (type) {
            case IPushSwitchStrategy.PUSH_TYPE.XIAOMI: {
                return "xiaomi";
            }
            case IPushSwitchStrategy.PUSH_TYPE.HUAWEI: {
                return "huawei";
            }
            case IPushSwitchStrategy.PUSH_TYPE.OPPO: {
                return "oppo";
            }
            case IPushSwitchStrategy.PUSH_TYPE.VIVO: {
                return "vivo";
            }
            case IPushSwitchStrategy.PUSH_TYPE.JPUSH: {
                return "jiguang";
            }
            case IPushSwitchStrategy.PUSH_TYPE.FCM: {
                return "fcm";
            }
            case IPushSwitchStrategy.PUSH_TYPE.HONOR: {
                return "honor";
            }
            default: {
                return "empty";
            }
        }
    }

    /**
     * Double-checked locking: only the first caller, or callers racing with it, take the lock.
     * After that the cached strategy is returned without synchronizing.
     */
    static IPushSwitchStrategy getPushSwitchStrategy() {
        if (sPushSwitchStrategy == null) {
            synchronized (RegistryManager.class) {
                if (sPushSwitchStrategy == null) {
                    IPushSwitchStrategy strategy = BPush.getPushConfig().getPushSwitchStrategy();
                    // A config without a strategy gets the built-in one, so this never stores or
                    // returns null.
                    sPushSwitchStrategy = strategy == null ? getDefaultPushSwitchStrategy() : strategy;
                }
            }
        }
        return sPushSwitchStrategy;
    }

    /**
     * Built-in strategy, used only when the config supplies none. A new instance is created on
     * each call, but getPushSwitchStrategy calls it at most once.
     */
    private static IPushSwitchStrategy getDefaultPushSwitchStrategy() {
        return new IPushSwitchStrategy() {
            /**
             * Push渠道切换策略
             *
             * 优先级
             * 1.华为
             * 2.小米
             * 3.荣耀
             * 4.OPPO
             * 5.VIVO
             *
             * @return 切换渠道
             */
            @Override
            public IPushRegistry switchPushType(Context context) {
                BPushRegistryProvider provider = BPushRegistryProvider.INSTANCE;
                IPushRegistry hw = provider.get("com.bilibili.lib.push.HuaweiNewPushRegistry");
                IPushRegistry honor = provider.get("com.bilibili.lib.push.HonorPushRegistry");
                IPushRegistry mi = provider.get("com.bilibili.lib.push.MiPushRegistry");
                IPushRegistry oppo = provider.get("com.bilibili.lib.push.OppoPushRegistry");
                IPushRegistry vivo = provider.get("com.bilibili.lib.push.VivoPushRegistry");

                // Honor is fetched before Xiaomi but checked after it, so when both report
                // support, Xiaomi is returned. JPush and FCM are never chosen here. Null means
                // none of the five listed registries is present and supported.
                if (hw != null && hw.isSupport()) {
                    return hw;
                }
                if (mi != null && mi.isSupport()) {
                    return mi;
                }
                if (honor != null && honor.isSupport()) {
                    return honor;
                }
                if (oppo != null && oppo.isSupport()) {
                    return oppo;
                }
                if (vivo != null && vivo.isSupport()) {
                    return vivo;
                }
                return null;
            }

            @Override
            public IPushRegistry getDefaultType() {
                // The default is the Xiaomi registry. If the provider has none, createPushRegistry
                // gets null here and returns an EmptyPushRegistry.
                return BPushRegistryProvider.INSTANCE.get("com.bilibili.lib.push.MiPushRegistry");
            }
        };
    }

}
