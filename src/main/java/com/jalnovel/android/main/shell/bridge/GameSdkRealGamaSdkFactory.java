/*
 * Obtains the IJalnoVel implementation lazily through reflection and caches it in a process-wide
 * singleton. getRealGameSdk turns the two byte arrays in GameShellSDKResource into a class name
 * and a static method name. It invokes that no-argument method to get the implementation's class
 * name, then creates that class with its no-argument constructor and keeps the result.
 */
package com.jalnovel.android.main.shell.bridge;

import com.jalnovel.android.main.shell.base.IJalnoVel;

import java.lang.reflect.Method;

public class GameSdkRealGamaSdkFactory {

    private IJalnoVel mGameProxy;

    /**
     * The holder class creates the singleton only when getInstance first runs, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class SingletonClassInstance {
        private static final GameSdkRealGamaSdkFactory INSTANCE = new GameSdkRealGamaSdkFactory();
    }

    public static GameSdkRealGamaSdkFactory getInstance() {
        return SingletonClassInstance.INSTANCE;
    }

    public IJalnoVel getRealGameSdk() {
        // Returns the cached instance. A failed lookup leaves mGameProxy null, so every later call
        // tries the whole reflective chain again.
        if (mGameProxy != null) {
            return mGameProxy;
        }
        try {
            // Resolve the implementation class name through a reflective static call
            Class clazz = Class.forName(byteToString(GameShellSDKResource.STRING_NAME_1));
            Method method = clazz.getMethod(byteToString(GameShellSDKResource.STRING_NAME_2));
            String adapterClassName = (String) method.invoke(null);
            if (adapterClassName != null) {
                mGameProxy = (IJalnoVel) Class.forName(adapterClassName).newInstance();
                return mGameProxy;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        // Returns null when the static method returns null or any step throws, so callers must
        // check the result before use.
        return null;
    }

    public String byteToString(byte[] msg) {
        // Decodes with the platform default charset.
        return new String(msg);
    }
}
