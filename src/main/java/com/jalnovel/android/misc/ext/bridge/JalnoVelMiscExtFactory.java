/*
 * Finds the misc extension implementation by reflection and caches it. getRealGameSdk decodes a
 * class name and a method name from JalnoVelMiscExtResource and calls that static no-argument
 * method to get an implementation class name. It creates that class only if an instance is an
 * IJalnoVelMiscExt. A failure is printed and returns null without caching anything, so the next
 * call tries the whole lookup again.
 */
package com.jalnovel.android.misc.ext.bridge;

import com.jalnovel.android.misc.ext.base.IJalnoVelMiscExt;

import java.lang.reflect.Method;

public class JalnoVelMiscExtFactory {
    /**
     * Stays null until a lookup succeeds, and it is the only state the factory keeps between
     * calls.
     */
    private IJalnoVelMiscExt mGameProxy = null;

    private static class SingletonClassInstance {
        private static final JalnoVelMiscExtFactory INSTANCE = new JalnoVelMiscExtFactory();
    }

    public static JalnoVelMiscExtFactory getInstance() {
        return SingletonClassInstance.INSTANCE;
    }

    public IJalnoVelMiscExt getRealGameSdk() {
        if (mGameProxy != null) {
            return mGameProxy;
        }
        try {
            // Both names come from byte arrays in JalnoVelMiscExtResource, so renaming the target
            // class or method means updating those arrays.
            String className = byteToString(JalnoVelMiscExtResource.STRING_NAME_1);
            String methodName = byteToString(JalnoVelMiscExtResource.STRING_NAME_2);

            Class<?> adapterFactoryClass = Class.forName(className);
            Method adaptMethod = adapterFactoryClass.getMethod(methodName);
            // invoke(null) only works when the named method is static, and its String result is
            // the class to create.
            String realGameAdapterClassName = (String) adaptMethod.invoke(null);
            if (realGameAdapterClassName != null) {
                Class<?> clazz = Class.forName(realGameAdapterClassName);
                // The class is instantiated here for the type check and again on the next line, so
                // its constructor runs twice for each successful lookup.
                if (clazz.newInstance() instanceof IJalnoVelMiscExt) {
                    mGameProxy = (IJalnoVelMiscExt) clazz.newInstance();
                    return mGameProxy;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public String byteToString(byte[] bytes){
        return new String(bytes);
    }
}
