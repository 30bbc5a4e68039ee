/*
 * Finds the real big-archive cloud storage implementation by reflection and caches it behind a
 * lazily created singleton. Two byte arrays from JalnoVelCloudStorageBigExtResource become a class
 * name and a static method name. That method's String result names the implementation class, which
 * is then instantiated and type-checked.
 */
package com.jalnovel.android.cloudstoragebig.ext.bridge;

import com.jalnovel.android.cloudstoragebig.ext.base.IJalnoVelCloudStorageBigExt;

import java.lang.reflect.Method;

/**
 * 管理具体实现类；用户通过此对象获取得到实际的对象
 */

public class JalnoVelCloudStorageBigExtFactory {
    private IJalnoVelCloudStorageBigExt mGameProxy;

    private static class SingletonClassInstance {
        private static final JalnoVelCloudStorageBigExtFactory INSTANCE = new JalnoVelCloudStorageBigExtFactory();
    }

    public static JalnoVelCloudStorageBigExtFactory getInstance() {
        return SingletonClassInstance.INSTANCE;
    }

    /**
     * Returns null on any failure, and since nothing is cached in that case, the next call repeats
     * the whole lookup.
     */
    public IJalnoVelCloudStorageBigExt getRealGameSdk() {
        if (mGameProxy != null) {
            return mGameProxy;
        }

        try {
            Class<?> adapterClass = Class.forName(byteToString(JalnoVelCloudStorageBigExtResource.STRING_NAME_1));
            Method method = adapterClass.getMethod(byteToString(JalnoVelCloudStorageBigExtResource.STRING_NAME_2));
            // Invoking with a null target means the method must be static and take no arguments; a
            // non-String result fails the cast below and is caught.
            Object object = method.invoke(null);
            if (object != null) {
                final Class<?> aClass = Class.forName((String) object);
                final Object instance = aClass.newInstance();
                if (instance instanceof IJalnoVelCloudStorageBigExt) {
                    mGameProxy = (IJalnoVelCloudStorageBigExt) aClass.newInstance();
                    return mGameProxy;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * new String(byte[]) decodes with the platform default charset.
     */
    public String byteToString(byte[] bytes) {
        return new String(bytes);
    }

}
