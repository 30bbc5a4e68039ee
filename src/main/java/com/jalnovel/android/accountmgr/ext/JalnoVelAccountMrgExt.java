/*
 * Single point through which callers reach the account-management implementation. getInstance
 * builds the facade on first use, the constructor asks the factory for the implementation, and
 * each method forwards its arguments unchanged, listeners included.
 */
package com.jalnovel.android.accountmgr.ext;

import android.app.Activity;

import com.jalnovel.android.accountmgr.ext.base.IJalnoVelAccountMrgExt;
import com.jalnovel.android.accountmgr.ext.bridge.JalnoVelAccountMrgExtFactory;
import com.jalnovel.android.baselib.callback.JalnoVelListener;

import java.util.Map;

/**
 * Facade over the implementation the factory finds. If none is found, every method does nothing
 * and the listeners are never called.
 */
public class JalnoVelAccountMrgExt implements IJalnoVelAccountMrgExt {

    /**
     * Null when the factory found nothing. Because only the constructor sets it, a null here lasts
     * for the process, even though the factory itself would retry.
     */
    private IJalnoVelAccountMrgExt mJalnoVelAccountMrgExt = null;

    private JalnoVelAccountMrgExt() {
        // Resolved only once, when the instance is built, as in the sibling facades.
        mJalnoVelAccountMrgExt = JalnoVelAccountMrgExtFactory.getInstance().getRealGameSdk();
    }

    /**
     * 获取单例类
     */
    private static final class InstanceHolder {
        /**
         * The holder class is loaded only on the first getInstance, so the lookup runs lazily, and
         * the JVM's class initialisation makes it happen once across threads.
         */
        static final JalnoVelAccountMrgExt instance = new JalnoVelAccountMrgExt();
    }

    public static JalnoVelAccountMrgExt getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void openAccountCenter(String userId, String userToken, String cpServerId) {
        if (mJalnoVelAccountMrgExt != null) {
            mJalnoVelAccountMrgExt.openAccountCenter(userId, userToken, cpServerId);
        }
    }

    @Override
    public void showCustomerService(Activity activity, boolean isFullScreen, Map<String, String> params, boolean cancelable, JalnoVelListener listener) {
        if (mJalnoVelAccountMrgExt != null) {
            mJalnoVelAccountMrgExt.showCustomerService(activity, isFullScreen, params, cancelable, listener);
        }
    }

    @Override
    public void closeAccount(String info, JalnoVelListener listener) {
        if (mJalnoVelAccountMrgExt != null) {
            mJalnoVelAccountMrgExt.closeAccount(info, listener);
        }
    }
}
