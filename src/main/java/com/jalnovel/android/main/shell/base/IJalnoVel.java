/*
 * Defines everything a game calls on the SDK: initialisation, login, logout and account switching,
 * payment, exit, order history, web container messaging, store review, event tracking, and role or
 * server reporting. It also pulls in the Activity, Application and splash lifecycle hooks through
 * the three interfaces it extends. Results of asynchronous work come back either through a
 * listener passed with each call or through callbacks registered once with setUserListener,
 * setXSignalCallback and listenMessageFromWebContainer. GameSdkRealGamaSdkFactory creates the
 * implementation by reflection, so callers depend only on this interface.
 */
package com.jalnovel.android.main.shell.base;

import android.app.Activity;
import android.content.Context;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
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

public interface IJalnoVel extends IActivityLifecycleCallback, IApplicationLifecycleCallback, ISplashActivityLifecycle {

    /**
     * The longer overload adds a method name and a success flag, both passed as strings, on top of
     * the same key/value map the shorter form takes.
     */
    void trackEvent(Context context, TrackType trackType, String eventName, String method, String success, Map<String, Object> kvs);

    void trackEvent(Context context, TrackType trackType, String eventName, Map<String, Object> kvs);

    /**
     * Reports the outcome through InitListener rather than a return value; a failure arrives as a
     * JalnoVelError.
     */
    void init(Activity activity, InitListener initListener);

    void login(Activity activity);

    void login(Activity activity, int layout);

    void triggerAudioCheck(HashMap<String, String> map);

    void logout(Activity activity);

    /**
     * Besides reporting through PayListener, pay declares IllegalStateException, so callers should
     * expect that it may also throw.
     */
    void pay(Activity activity, OrderInfo order, PayListener payListener) throws IllegalStateException;

    void exit(Activity activity, ExiterListener exiterListener);

    void openWebContainer(Context context, String url, boolean isDialog, Map<String, String> param, boolean cancelable, JalnoVelListener listener);

    void openUri(String url, JalnoVelListener listener);

    void showUserProtocol(Activity activity, int layout);

    void showPrivacyProtocol(Activity activity, int layout);

    void setUserListener(UserListener listener);

    void getUserInfo(UserInfoListener userInfoListener);

    void setXSignalCallback(XSignalCallback callback);

    LegacyGameInfo getLegacyGameInfo(Activity activity);

    ChannelInfo getChannelInfo();

    String getDeviceId(Activity activity);

    String getAdInfo(Activity activity);

    void setGameExtraInfo(Map<String, String> gameExtraInfo);

    /**
     * page and limit select one slice of the history; OrderListListener's hasMore flag tells the
     * caller whether to request the next page.
     */
    void queryHistoryOrders(Activity activity, int page, int limit, String keyWord, OrderListListener listener);

    void switchUser(Activity activity);

    void manageSub(Activity activity, String spec);

    void sendMessageToWebContainer(String msg);

    void listenMessageFromWebContainer(MessageCallback messageCallback);

    /**
     * 商店好评
     */
    void redirectToStoreAndRequestReview(Activity activity);

    void notifyZone(Activity activity, String zoneId, String zoneName, String serverId, String serverName);

    /**
     * GameData carries a Type naming the event together with its Role and Server, so one call
     * covers entering a server, creating a role, exiting and levelling up.
     */
    void notifyGameData(Activity activity, GameData data);

    /**
     * Takes the same role and server identifiers as GameData, but as flat strings.
     */
    void createRole(Activity activity, String roleId, String roleName, String serverId, String serverName);
}
