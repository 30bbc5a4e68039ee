/*
 * Lazily builds one shared push manager service by constructing the named class through
 * reflection, with double-checked locking on the class object. If construction yields null, an
 * empty implementation is cached instead, so get never returns null.
 */
package com.bilibili.lib.push;

final class BPushManagerServiceProvider {
    public static final BPushManagerServiceProvider INSTANCE = new BPushManagerServiceProvider();
    private static final String PUSH_SERVICE_MANAGER = "com.bilibili.lib.push.BPushManagerService";
    private IPushManagerService mPushManagerService;

    private BPushManagerServiceProvider() {
    }

    public IPushManagerService get() {
        if (mPushManagerService == null) {
            synchronized (BPushManagerServiceProvider.class) {
                if (mPushManagerService == null) {
                    IPushManagerService service = (IPushManagerService) Utils.constructNewInstance(PUSH_SERVICE_MANAGER);
                    if (service != null) {
                        mPushManagerService = service;
                    } else {
                        mPushManagerService = new EmptyPushManagerService();
                    }
                }
            }
        }
        return mPushManagerService;
    }
}
