/*
 * Finds the account-management implementation at runtime. Two names are decoded from byte arrays,
 * the named class's no-argument static method is called, and the class name it returns is
 * instantiated. The result is cached in the singleton once found.
 */
package com.jalnovel.android.accountmgr.ext.bridge;

import com.jalnovel.android.accountmgr.ext.base.IJalnoVelAccountMrgExt;

import java.lang.reflect.Method;

/**
 * 管理具体实现类；用户通过此对象获取得到实际的对象
 */
public class JalnoVelAccountMrgExtFactory {
    /**
     * Cached implementation. It stays null after a failed lookup, so the next call tries the
     * reflection again.
     */
    private IJalnoVelAccountMrgExt mGameProxy;

    private static class SingletonClassInstance {
        private static final JalnoVelAccountMrgExtFactory INSTANCE = new JalnoVelAccountMrgExtFactory();
    }

    public static JalnoVelAccountMrgExtFactory getInstance() {
        return SingletonClassInstance.INSTANCE;
    }

    /**
     * Finds the implementation by reflection, as the sibling factories do. Returns null on any
     * failure.
     */
    public IJalnoVelAccountMrgExt getRealGameSdk() {
        // A cached instance is returned without any further reflection.
        if (mGameProxy != null) {
            return mGameProxy;
        }

        try {
            Class<?> adapterClass = Class.forName(byteToString(JalnoVelAccountMrgExtResource.STRING_NAME_1));
            Method method = adapterClass.getMethod(byteToString(JalnoVelAccountMrgExtResource.STRING_NAME_2));
            // invoke with a null receiver works only for a static method, and a result that is not
            // a String ends in the catch below with null.
            Object object = method.invoke(null);
            if (object != null) {
                final Class<?> aClass = Class.forName((String) object);
                final Object instance = aClass.newInstance();
                // An instance of another type is dropped and null is returned, leaving the cache
                // empty.
                if (instance instanceof IJalnoVelAccountMrgExt) {
                    mGameProxy = (IJalnoVelAccountMrgExt) instance;
                    return mGameProxy;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the platform default charset.
     */
    public String byteToString(byte[] bytes) {
        return new String(bytes);
    }

}
