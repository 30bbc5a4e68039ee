package com.bilibili.lib.push;

import android.content.Context;

class RegistryManager {

    private static volatile IPushSwitchStrategy sPushSwitchStrategy = null;

    /**
     * Picks the registry to use. A null registry is replaced by the strategy's default type, and
     * an EmptyPushRegistry is returned when there is none.
     */
    static IPushRegistry createPushRegistry(
            BPushManager manager,
            IPushRegistry registry) {

        BPushConfig config = BPush.getPushConfig();
        Context context = manager.getContext();

        if (registry == null) {
            registry = getPushSwitchStrategy().getDefaultType();
            if (registry == null) {
                return new EmptyPushRegistry();
            }
        }

        // Types 2, 5 and 9 are returned only when their key check passes. Types 3, 6 and 8 are
        // returned after their key check whatever its result. Type 7 is returned with no key
        // check.
        if (registry.getPushType() == 2
                && config.getPushMiKeys().isValid(context)) {
            return registry;
        } else if (registry.getPushType() == 3) {
            config.getPushHwKeys().isValid(context);
            return registry;
        } else if (registry.getPushType() == 6) {
            config.getPushJKeys().isValid(context);
            return registry;
        } else if (registry.getPushType() == 5
                && config.getPushOppoKeys().isValid(context)) {
            return registry;
        } else if (registry.getPushType() == 8) {
            config.getPushVivoKeys().isValid(context);
            return registry;
        } else if (registry.getPushType() == 7) {
            return registry;
        } else if (registry.getPushType() == 9
                && config.getPushHonorKeys().isValid(context)) {
            return registry;
        } else {
            // If the check fails, the default type is tried once. Example: a type 5 with invalid
            // keys recurses with the default type (type 2 by default). If that type also fails, it
            // equals its own default, so there is no second recursion and the method falls through
            // to EmptyPushRegistry.
            IPushRegistry defaultType = getPushSwitchStrategy().getDefaultType();
            if (defaultType != null && defaultType.getPushType() != registry.getPushType()) {
                return createPushRegistry(manager, defaultType);
            }
        }
        return new EmptyPushRegistry();
    }

    /**
     * Disables the manifest components of every provider other than the chosen registry, so an
     * unused vendor SDK is not started on its own. A provider that is the already registered one
     * keeps its components unless pushAlways is set. A null registry disables nothing.
     */
    static void disablePushWithoutRegistered(
            Context context,
            IPushRegistry registry,
            IPushRegistry registered,
            boolean pushAlways
    ) {
        if (registry == null) return;
        BPushRegistryProvider provider = BPushRegistryProvider.INSTANCE;
        if (registry.getPushType() != 2) {
            // 防止推送被默认拉起
            if (registered == null
                    || registered.getPushType() != 2
                    || pushAlways) {
                // A provider that is not available is skipped.
                IPushRegistry disableRegistry = provider.get("com.bilibili.lib.push.MiPushRegistry");
                if (disableRegistry != null) {
                    Utils.toggleComponentAvailability(
                            context, false,
                            disableRegistry.getPushComponents());
                }
            }
        }
        if (registry.getPushType() != 3) {
            // 防止推送被默认拉起
            if (registered == null
                    || registered.getPushType() != 3
                    || pushAlways) {
                IPushRegistry disableRegistry = provider.get("com.bilibili.lib.push.HuaweiNewPushRegistry");
                if (disableRegistry != null) {
                    Utils.toggleComponentAvailability(
                            context, false,
                            disableRegistry.getPushComponents());
                }
            }
        }
        if (registry.getPushType() != 9) {
            // 防止推送被默认拉起
            if (registered == null
                    || registered.getPushType() != 9
                    || pushAlways) {
                IPushRegistry disableRegistry = provider.get("com.bilibili.lib.push.HonorPushRegistry");
                if (disableRegistry != null) {
                    Utils.toggleComponentAvailability(
                            context, false,
                            disableRegistry.getPushComponents());
                }
            }
        }
        if (registry.getPushType() != 6) {
            // 防止推送被默认拉起
            if (registered == null
                    || registered.getPushType() != 6
                    || pushAlways) {
                IPushRegistry disableRegistry = provider.get("com.bilibili.lib.push.JPushRegistry");
                if (disableRegistry != null) {
                    Utils.toggleComponentAvailability(
                            context, false,
                            disableRegistry.getPushComponents());
                }
            }
        }
        if (registry.getPushType() != 5) {
            // 防止推送被默认拉起
            if (registered == null
                    || registered.getPushType() != 5
                    || pushAlways) {
                IPushRegistry disableRegistry = provider.get("com.bilibili.lib.push.OppoPushRegistry");
                if (disableRegistry != null) {
                    Utils.toggleComponentAvailability(
                            context, false,
                            disableRegistry.getPushComponents());
                }
            }
        }
        if (registry.getPushType() != 8) {
            // 防止推送被默认拉起
            if (registered == null
                    || registered.getPushType() != 8
                    || pushAlways) {
                IPushRegistry disableRegistry = provider.get("com.bilibili.lib.push.VivoPushRegistry");
                if (disableRegistry != null) {
                    Utils.toggleComponentAvailability(
                            context, false,
                            disableRegistry.getPushComponents());
                }
            }
        }
        if (registry.getPushType() != 7) {
            // 防止推送被默认拉起
            if (registered == null
                    || registered.getPushType() != 7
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
     * Any type not listed below, such as 4 or 0, maps to "empty".
     */
    static String toString(int type) {
        switch (type) {
            case 2: {
                return "xiaomi";
            }
            case 3: {
                return "huawei";
            }
            case 5: {
                return "oppo";
            }
            case 8: {
                return "vivo";
            }
            case 6: {
                return "jiguang";
            }
            case 7: {
                return "fcm";
            }
            case 9: {
                return "honor";
            }
            default: {
                return "empty";
            }
        }
    }

    /**
     * Double-checked locking on the volatile field. The configured strategy is read only once, so
     * later changes to the config are not seen. A null configured strategy falls back to the
     * built-in one.
     */
    static IPushSwitchStrategy getPushSwitchStrategy() {
        if (sPushSwitchStrategy == null) {
            synchronized (RegistryManager.class) {
                if (sPushSwitchStrategy == null) {
                    IPushSwitchStrategy strategy = BPush.getPushConfig().getPushSwitchStrategy();
                    sPushSwitchStrategy = strategy == null ? getDefaultPushSwitchStrategy() : strategy;
                }
            }
        }
        return sPushSwitchStrategy;
    }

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

                // The checks run in the order Huawei, Xiaomi, Honor, OPPO, vivo. The first
                // supported provider wins, and a provider that is not available is skipped.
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
                // No supported provider, so the caller gets null.
                return null;
            }

            @Override
            public IPushRegistry getDefaultType() {
                // May be null if the Mi registry is not available. createPushRegistry then returns
                // EmptyPushRegistry.
                return BPushRegistryProvider.INSTANCE.get("com.bilibili.lib.push.MiPushRegistry");
            }
        };
    }

}
