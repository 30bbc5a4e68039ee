/*
 * Gives the game one fixed entry point to the SDK by wrapping a single IJalnoVel implementation,
 * which the private constructor gets from GameSdkRealGamaSdkFactory, and forwarding each call to
 * it. When that implementation is null, every method does nothing and returns null, or false for
 * onSplashCreate. The only exception is init, which reports INIT_FAILED to its listener. Activity
 * lifecycle, login, logout, order history and exit calls need a non-null Activity and are run
 * through runOnUiThread. Other calls are forwarded directly on the caller's thread. The wrapper
 * also caches channel info, legacy game info and the application context given by
 * attachBaseContext or onApplicationCreated.
 */
package com.jalnovel.android.main.shell;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.base.IJalnoVel;
import com.jalnovel.android.main.shell.bridge.GameSdkRealGamaSdkFactory;
import com.jalnovel.android.main.shell.callback.ExiterListener;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.MessageCallback;
import com.jalnovel.android.main.shell.callback.OrderListListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.callback.XSignalCallback;
import com.jalnovel.android.main.shell.model.ChannelInfo;
import com.jalnovel.android.main.shell.model.GameData;
import com.jalnovel.android.main.shell.model.LegacyGameInfo;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.TrackType;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 对接类
 */
public class JalnoVel implements IJalnoVel {

    /**
     * The holder class is loaded only on the first getInstance() call, so the single JalnoVel is
     * built lazily, and JVM class initialization makes that construction happen exactly once even
     * across threads.
     */
    private static final class InstanceHolder {
        static final JalnoVel instance = new JalnoVel();
    }

    /**
     * Every caller gets this same object, so the cached channel info, legacy game info and context
     * below are shared across the whole process.
     */
    public static JalnoVel getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 渠道信息
     */
    private ChannelInfo channelInfo;
    /**
     * Stays null until attachBaseContext or onApplicationCreated runs. getChannelInfo uses it to
     * build ChannelInfo when init has not yet filled channelInfo.
     */
    private Context mApplicationContext;

    /**
     * Set once in the constructor and never reassigned here. If the factory returns null, every
     * null check in this class fails and the SDK acts as absent instead of throwing.
     */
    private IJalnoVel mJalnoVel;

    /**
     * 接入的游戏 1.0 基础信息
     */
    private LegacyGameInfo legacyGameInfo;

    private JalnoVel() {
        // The delegate is fixed when getInstance first runs. The factory's choice at that moment
        // lasts for the life of the process.
        GameSdkRealGamaSdkFactory factory = GameSdkRealGamaSdkFactory.getInstance();
        mJalnoVel = factory.getRealGameSdk();
    }


    @Override
    public void init(Activity activity, InitListener listener) {
        // ChannelInfo is built only the first time it is needed. If getChannelInfo already cached
        // a value, from the application context or the delegate, init keeps that value and does
        // not re-read it from the activity.
        if (null == channelInfo) {
            channelInfo = new ChannelInfo();
            channelInfo.init(activity);
        }

        // 获取游戏 1.0 基础信息
        legacyGameInfo = new LegacyGameInfo();
        // Unlike channelInfo, the legacy info is rebuilt from the activity on every init call. It
        // replaces any value that getLegacyGameInfo cached from the delegate earlier.
        legacyGameInfo.init(activity);

        // Without a delegate, the listener gets INIT_FAILED with an empty message. With a
        // delegate, reporting success or failure is left to the delegate, and this method adds no
        // callback of its own.
        if (mJalnoVel != null) {
            mJalnoVel.init(activity, listener);
        } else {
            if (listener != null) {
                listener.onFailed(new JalnoVelError(JalnoVelError.INIT_FAILED, ""));
            }
        }
    }


    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // A null activity is dropped silently, because runOnUiThread needs the activity. Every
        // UI-thread wrapper below follows this same guard.
        if (null == activity) {
            return;
        }
        // runOnUiThread runs the block at once when called on the main thread, and otherwise posts
        // it to the main looper. From a background thread the delegate therefore runs later, and
        // this method returns before it does.
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                mJalnoVel.onCreate(activity, savedInstanceState);
            }
        });
    }


    @Override
    public void onStart(Activity activity) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                mJalnoVel.onStart(activity);
            }
        });
    }


    @Override
    public void onResume(Activity activity) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                mJalnoVel.onResume(activity);
            }
        });
    }


    @Override
    public void onPause(Activity activity) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                mJalnoVel.onPause(activity);
            }
        });
    }


    @Override
    public void onStop(Activity activity) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                mJalnoVel.onStop(activity);
            }
        });
    }


    @Override
    public void onRestart(Activity activity) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                mJalnoVel.onRestart(activity);
            }
        });
    }


    @Override
    public void onDestroy(Activity activity) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                mJalnoVel.onDestroy(activity);
            }
        });
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (null == activity) {
            return;
        }
        // requestCode, resultCode and data are captured by the lambda, so the delegate sees the
        // same values even when the call is posted for later.
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                mJalnoVel.onActivityResult(activity, requestCode, resultCode, data);
            }
        });
    }


    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                mJalnoVel.onSaveInstanceState(activity, outState);
            }
        });
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                mJalnoVel.onNewIntent(activity, intent);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                mJalnoVel.onWindowFocusChanged(activity, hasFocus);
            }
        });
    }

    @Override
    public void onBackPressed(Activity activity) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                mJalnoVel.onBackPressed(activity);
            }
        });
    }


    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                mJalnoVel.onConfigurationChanged(activity, newConfig);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(() -> {
            // The permissions and grantResults arrays are passed by reference. If the caller
            // changes them before a posted block runs, the delegate sees the changed contents.
            if (mJalnoVel != null) {
                mJalnoVel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            }

        });
    }


    @Override
    public void login(Activity activity) {
        if (null == activity) {
            return;
        }
        // Both login overloads go through the UI thread, so a login started from a worker thread
        // reaches the delegate asynchronously.
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                mJalnoVel.login(activity);
            }
        });
    }


    @Override
    public void login(Activity activity, int autoLoginTimeout) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                // autoLoginTimeout is passed through unchanged. Any check on its range or units is
                // left to the delegate.
                mJalnoVel.login(activity, autoLoginTimeout);
            }
        });
    }


    @Override
    public void getUserInfo(UserInfoListener userInfoListener) {
        // Not sent to the UI thread and has no activity. Whether the listener is called back, and
        // on which thread, depends only on the delegate.
        if (mJalnoVel != null) {
            mJalnoVel.getUserInfo(userInfoListener);
        }
    }


    @Override
    public ChannelInfo getChannelInfo() {
        // Lookup order is: the cached value, then a ChannelInfo built from the stored application
        // context, then the delegate's own answer. For example, if this is called before
        // attachBaseContext and init, the delegate's result is cached. A later init then skips its
        // own build because channelInfo is no longer null. The method returns null if the delegate
        // is also absent or returns null.
        if (channelInfo == null) {
            if (mApplicationContext != null) {
                channelInfo = new ChannelInfo();
                channelInfo.init(mApplicationContext);
            } else if (mJalnoVel != null) {
                channelInfo = mJalnoVel.getChannelInfo();
            }
        }

        return channelInfo;
    }


    @Override
    public void logout(Activity activity) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                mJalnoVel.logout(activity);
            }
        });
    }


    @Override
    public void switchUser(Activity activity) {
        // Unlike login and logout, switchUser runs on the caller's thread and does not check
        // whether the activity is null.
        if (mJalnoVel != null) {
            mJalnoVel.switchUser(activity);
        }
    }


    @Override
    public void setUserListener(UserListener userListener) {
        if (mJalnoVel != null) {
            mJalnoVel.setUserListener(userListener);
        }
    }


    @Override
    public void pay(Activity activity, OrderInfo orderInfo, PayListener payListener) throws IllegalStateException {
        // Nothing here catches exceptions, so an IllegalStateException or any other exception
        // thrown by the delegate reaches the caller. With no delegate, the payment call is skipped
        // and payListener is never called.
        if (mJalnoVel != null) {
            mJalnoVel.pay(activity, orderInfo, payListener);
        }
    }


    @Override
    public void sendMessageToWebContainer(String message) {
        if (mJalnoVel != null) {
            mJalnoVel.sendMessageToWebContainer(message);
        }
    }


    @Override
    public void listenMessageFromWebContainer(MessageCallback callback) {
        if (mJalnoVel != null) {
            mJalnoVel.listenMessageFromWebContainer(callback);
        }
    }


    @Override
    public void setXSignalCallback(XSignalCallback callback) {
        if (mJalnoVel != null) {
            mJalnoVel.setXSignalCallback(callback);
        }
    }

    @Override
    public void triggerAudioCheck(HashMap<String, String> headers) {
        // The headers map is passed through as given. This method does not copy or validate it.
        if (mJalnoVel != null) {
            mJalnoVel.triggerAudioCheck(headers);
        }
    }


    @Override
    public void manageSub(Activity activity, String skuId) {
        if (mJalnoVel != null) {
            mJalnoVel.manageSub(activity, skuId);
        }
    }


    @Override
    public void queryHistoryOrders(Activity activity, int pageSize, int pageNo, String productId, OrderListListener orderListListener) {
        if (null == activity) {
            return;
        }
        // Order history is queried from the UI thread. pageSize, pageNo and productId reach the
        // delegate unchanged, with no range check here.
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                mJalnoVel.queryHistoryOrders(activity, pageSize, pageNo, productId, orderListListener);
            }
        });
    }


    @Override
    public void notifyZone(Activity activity, String serverId, String serverName, String levName, String vipLev) {
        // notifyZone and createRole pass the same five values straight through. They differ only
        // in which delegate method is called.
        if (mJalnoVel != null) {
            mJalnoVel.notifyZone(activity, serverId, serverName, levName, vipLev);
        }
    }


    @Override
    public void createRole(Activity activity, String serverId, String serverName, String levName, String vipLev) {
        if (mJalnoVel != null) {
            mJalnoVel.createRole(activity, serverId, serverName, levName, vipLev);
        }
    }


    @Override
    public String getDeviceId(Activity activity) {
        // Returns null when there is no delegate, so callers cannot tell that case apart from a
        // delegate that returns null itself.
        String strDeviceId = null;
        if (mJalnoVel != null) {
            strDeviceId = mJalnoVel.getDeviceId(activity);
        }
        return strDeviceId;
    }


    @Override
    public String getAdInfo(Activity activity) {
        // Follows the same rule as getDeviceId: null either means no delegate or the delegate's
        // own null.
        String adInfo = null;
        if (mJalnoVel != null) {
            adInfo = mJalnoVel.getAdInfo(activity);
        }
        return adInfo;
    }


    @Override
    public void trackEvent(Context context, TrackType trackType, String eventName, String uid, String roleId, Map<String, Object> properties) {
        if (mJalnoVel != null) {
            // This overload carries uid and roleId. The four-argument overload further down omits
            // them. Each overload goes to the matching delegate method.
            mJalnoVel.trackEvent(context, trackType, eventName, uid, roleId, properties);
        }
    }


    @Override
    public void showUserProtocol(Activity activity, int requestCode) {
        if (mJalnoVel != null) {
            mJalnoVel.showUserProtocol(activity, requestCode);
        }
    }


    @Override
    public void showPrivacyProtocol(Activity activity, int requestCode) {
        if (mJalnoVel != null) {
            mJalnoVel.showPrivacyProtocol(activity, requestCode);
        }
    }


    @Override
    public void exit(Activity activity, ExiterListener exiterListener) {
        if (null == activity) {
            return;
        }
        // Exit is posted to the UI thread like the lifecycle calls. The exiterListener is only
        // reached through the delegate, so it is never called when the delegate is null or the
        // activity is null.
        activity.runOnUiThread(() -> {
            if (mJalnoVel != null) {
                mJalnoVel.exit(activity, exiterListener);
            }
        });
    }


    @Override
    public boolean onSplashCreate(Activity activity, Bundle savedInstanceState) {
        // This and the splash hooks below never reach the delegate. Returning false here is the
        // only result the splash path ever gives.
        return false;
    }


    @Override
    public void onSplashStart(Activity activity) {

    }


    @Override
    public void onSplashResume(Activity activity) {

    }


    @Override
    public void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void onSplashPause(Activity activity) {

    }


    @Override
    public void onSplashStop(Activity activity) {

    }


    @Override
    public void onSplashRestart(Activity activity) {

    }

    @Override
    public void onSplashNewIntent(Activity activity, Intent intent) {

    }


    @Override
    public void onSplashDestroy(Activity activity) {

    }


    @Override
    public void onSplashSaveInstanceState(Activity activity, Bundle outState) {

    }


    @Override
    public void onSplashConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void trackEvent(Context context, TrackType trackType, String eventName, Map<String, Object> properties) {
        if (mJalnoVel != null) {
            mJalnoVel.trackEvent(context, trackType, eventName, properties);
        }
    }


    @Override
    public void attachBaseContext(Context context) {
        // The context is stored before forwarding, so getChannelInfo can build from it even if the
        // delegate throws.
        mApplicationContext = context;

        if (mJalnoVel != null) {
            mJalnoVel.attachBaseContext(context);
        }
    }


    @Override
    public void onApplicationCreated(Application context) {
        // Replaces any context stored by attachBaseContext with the Application object. Whichever
        // of the two runs last is the one getChannelInfo uses.
        mApplicationContext = context;

        if (mJalnoVel != null) {
            mJalnoVel.onApplicationCreated(context);
        }
    }


    @Override
    public void openWebContainer(Context context, String url, boolean isFullScreen,
                                 Map<String, String> params, boolean autoDestroy,
                                 JalnoVelListener listener) {
        if (mJalnoVel != null) {
            // Every argument, including autoDestroy and the params map, is passed through
            // untouched. Whether the listener is called is up to the delegate.
            mJalnoVel.openWebContainer(context, url, isFullScreen, params, autoDestroy, listener);
        }
    }


    @Override
    public void openUri(String uri, JalnoVelListener listener) {
        if (mJalnoVel != null) {
            mJalnoVel.openUri(uri, listener);
        }
    }


    @Override
    public void notifyGameData(Activity activity, GameData gameData) {
        if (mJalnoVel != null) {
            mJalnoVel.notifyGameData(activity, gameData);
        }
    }


    @Override
    public LegacyGameInfo getLegacyGameInfo(Activity activity) {
        // The delegate is asked twice, once to test for null and once to take the value. A
        // non-null answer replaces the cached value. Otherwise the value built by init stays, or
        // null if init never ran.
        if (mJalnoVel != null && mJalnoVel.getLegacyGameInfo(activity) != null) {
            legacyGameInfo = mJalnoVel.getLegacyGameInfo(activity);
        }
        return legacyGameInfo;
    }


    @Override
    public void setGameExtraInfo(Map<String, String> extraInfo) {
        // The extraInfo map goes to the delegate as given. Nothing in this class keeps a copy.
        if (mJalnoVel != null) {
            mJalnoVel.setGameExtraInfo(extraInfo);
        }
    }

    @Override
    public void redirectToStoreAndRequestReview(Activity activity) {
        if (mJalnoVel != null) {
            mJalnoVel.redirectToStoreAndRequestReview(activity);
        }
    }

}
