/*
 * Locates the Google feature implementation at run time and caches it behind a lazily created
 * singleton. It follows the same reflective lookup as the cloud storage factory, but uses the
 * JalnoVelGoogleExtResource names and the IJalnoVelGoogleExt type.
 */
package com.jalnovel.android.google.ext.bridge;

import com.jalnovel.android.google.ext.base.IJalnoVelGoogleExt;

import java.lang.reflect.Method;

/**
 * 管理具体实现类；用户通过此对象获取得到实际的对象
 */

public class JalnoVelGoogleExtFactory {
    private IJalnoVelGoogleExt mGameProxy;

    private static class SingletonClassInstance {
        private static final JalnoVelGoogleExtFactory INSTANCE = new JalnoVelGoogleExtFactory();
    }

    public static JalnoVelGoogleExtFactory getInstance() {
        return SingletonClassInstance.INSTANCE;
    }

    /**
     * Returns null, and caches nothing, when the class is missing, when the method returns null,
     * or when the named class does not implement IJalnoVelGoogleExt.
     */
    public IJalnoVelGoogleExt getRealGameSdk() {
        if (mGameProxy != null) {
            return mGameProxy;
        }

        try {
            Class<?> adapterClass = Class.forName(byteToString(JalnoVelGoogleExtResource.STRING_NAME_1));
            Method method = adapterClass.getMethod(byteToString(JalnoVelGoogleExtResource.STRING_NAME_2));
            Object object = method.invoke(null);
            if (object != null) {
                final Class<?> aClass = Class.forName((String) object);
                // Class.newInstance needs an accessible no-argument constructor; otherwise it
                // throws, and the catch leads to a null return.
                final Object instance = aClass.newInstance();
                if (instance instanceof IJalnoVelGoogleExt) {
                    mGameProxy = (IJalnoVelGoogleExt) aClass.newInstance();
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
