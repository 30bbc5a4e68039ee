/*
 * Finds the cloud-save adapter by reflection and caches it in a lazily created singleton.
 * getRealGameSdk decodes the two byte arrays of JalnoVelCloudStorageExtResource into a class name
 * and a static no-argument method name. It invokes that method to get the adapter's class name,
 * then instantiates that class through its no-argument constructor.
 */
package com.jalnovel.android.cloudstorage.ext.bridge;

import com.jalnovel.android.cloudstorage.ext.base.IJalnoVelCloudStorageExt;

import java.lang.reflect.Method;

public class JalnoVelCloudStorageExtFactory {

    private static class SingletonClassInstance {
        private static final JalnoVelCloudStorageExtFactory INSTANCE = new JalnoVelCloudStorageExtFactory();

        private SingletonClassInstance() {
        }
    }

    public static JalnoVelCloudStorageExtFactory getInstance() {
        return JalnoVelCloudStorageExtFactory.SingletonClassInstance.INSTANCE;
    }

    /**
     * Cached adapter; it stays null after a failed lookup, so each later call repeats the
     * reflection.
     */
    private IJalnoVelCloudStorageExt mGameProxy;

    public IJalnoVelCloudStorageExt getRealGameSdk() {
        if (mGameProxy != null) {
            return mGameProxy;
        }
        try {
            // 通过反射获取适配器类名并实例化
            Method getMethod = Class.forName(byteToString(JalnoVelCloudStorageExtResource.STRING_NAME_1))
                    .getMethod(byteToString(JalnoVelCloudStorageExtResource.STRING_NAME_2));
            String path = (String) getMethod.invoke(null);
            if (path != null) {
                Class adapterClz = Class.forName(path);
                // The loaded class must implement IJalnoVelCloudStorageExt, otherwise null is
                // returned.
                if (adapterClz.newInstance() instanceof IJalnoVelCloudStorageExt) {
                    mGameProxy = (IJalnoVelCloudStorageExt) adapterClz.newInstance();
                    return mGameProxy;
                }

            }

        } catch (Exception e) {
            // Any lookup, cast or instantiation error is printed, and the method then returns
            // null.
            e.printStackTrace();
        }
        return null;
    }

    public String byteToString(byte[] bytes) {
        return new String(bytes);
    }
}
