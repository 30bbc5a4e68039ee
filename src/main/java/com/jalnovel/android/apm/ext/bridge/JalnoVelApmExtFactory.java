/*
 * Resolves an APM adapter at runtime by reflection and caches it in a lazily created singleton.
 * getRealGameSdk turns the two byte arrays of JalnoVelApmExtResource into a class name and a
 * static method name. It calls that method to get the adapter's class name, instantiates that
 * class, and keeps the object only if it implements IJalnoVelApmExt.
 */
package com.jalnovel.android.apm.ext.bridge;

import com.jalnovel.android.apm.ext.base.IJalnoVelApmExt;

import java.lang.reflect.Method;

public class JalnoVelApmExtFactory {

    private static class SingletonClassInstance {
        private static final JalnoVelApmExtFactory INSTANCE = new JalnoVelApmExtFactory();

        private SingletonClassInstance() {
        }
    }

    public static JalnoVelApmExtFactory getInstance() {
        return JalnoVelApmExtFactory.SingletonClassInstance.INSTANCE;
    }

    /**
     * Set only on success, so a lookup that returned null is tried again on the next call.
     */
    private IJalnoVelApmExt mGameProxy;

    public IJalnoVelApmExt getRealGameSdk() {
        if (mGameProxy != null) {
            return mGameProxy;
        }
        try {
            // 通过反射获取适配器类名并实例化
            Method getMethod = Class.forName(byteToString(JalnoVelApmExtResource.STRING_NAME_1))
                    .getMethod(byteToString(JalnoVelApmExtResource.STRING_NAME_2));
            String path = (String) getMethod.invoke(null);
            if (path != null) {
                Class adapterClz = Class.forName(path);
                // The loaded class must implement IJalnoVelApmExt, otherwise null is returned.
                if (adapterClz.newInstance() instanceof IJalnoVelApmExt) {
                    mGameProxy = (IJalnoVelApmExt) adapterClz.newInstance();
                    return mGameProxy;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String byteToString(byte[] bytes) {
        return new String(bytes);
    }
}
