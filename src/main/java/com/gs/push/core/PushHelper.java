/*
 * Static bridge between PushService and the push library. init parses notification channel
 * definitions from a JSON string resource, builds the foundation, params and config delegates, and
 * initializes the library; the other calls forward straight to it. It also holds the host listener
 * shared with the click and event delegates, and one cached click Bundle that is delivered once a
 * listener is registered.
 */
package com.gs.push.core;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.bilibili.lib.push.BPush;
import com.bilibili.lib.push.BPushConfig;
import com.bilibili.lib.push.PushNotification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushHelper {

    /**
     * Read directly by BPushBehaviorImpl and BPushNeuronsImpl; null until setGSPushCallBack runs.
     */
    protected static GSPushCallBack mPushListener;

    protected static Bundle cacheBundel;

    /**
     * Assigned only in init, so isNotificationAuth depends on init having run first.
     */
    protected static Application application;

    protected static void init(GSPushParams pushParams) {
        application = pushParams.getApplication();
        List<PushNotification> pushNotifications = new ArrayList<>();
        String pushChannels = ResourceUtils.getResString(application, ResourceUtils.PUSH_OPPO_CHANNELS);
        // Expects a JSON array such as
        // [{"pushType":1,"channels":[{"id":"a","name":"A","importance":3,"description":"d"}]}],
        // which yields one PushNotification of type 1 with one channel; absent opt fields read as
        // 0 or "".
        if (!TextUtils.isEmpty(pushChannels)) {
            // Any parse error ends the loops, but notifications added before it stay in the list;
            // an absent or empty resource leaves the list empty.
            try {
                JSONArray channelArray = new JSONArray(pushChannels);
                int count = channelArray.length();
                for (int i = 0; i < count; ++i) {
                    JSONObject channelObj = channelArray.optJSONObject(i);
                    PushNotification notification = new PushNotification();
                    notification.pushType = channelObj.optInt("pushType");
                    List<PushNotification.Channel> channelList = new ArrayList<>();
                    // Unlike the opt reads, getJSONArray throws when "channels" is missing, which
                    // drops this entry and every later one.
                    JSONArray channels = channelObj.getJSONArray("channels");
                    int len = channels.length();
                    for (int j = 0; j < len; ++j) {
                        PushNotification.Channel channel = new PushNotification.Channel();
                        JSONObject json = channels.optJSONObject(j);
                        channel.id = json.optString("id");
                        channel.name = json.optString("name");
                        channel.importance = json.optInt("importance");
                        channel.description = json.optString("description");
                        channelList.add(channel);
                    }
                    notification.channels = channelList;
                    pushNotifications.add(notification);
                }
            } catch (Throwable e) {
            }
        }

        BPushFoundationImpl foundation = new BPushFoundationImpl(pushParams);
        BPushParamsImpl params = new BPushParamsImpl(foundation);
        BPushConfig config = new BPushConfig.Builder(params)
                .setDebuggable(true)
                .setNotificationChannels(pushNotifications)
                .enableDowngrade(true)
                .setLogDelegate(new BLogImpl(pushParams.isEnableLog()))
                .setNeuronsDelegate(new BPushNeuronsImpl())
                .setFoundationDelegate(foundation)
                .setPushSwitchStrategy(new BPushSwitchStrategyImpl())
                .build();
        // BPushBehaviorImpl is registered here to receive notification clicks for the whole app.
        BPush.init(application.getApplicationContext(), config, new BPushBehaviorImpl());
    }

    protected static void start() {
        BPush.startupPushService();
    }

    protected static void setGSPushCallBack(GSPushCallBack pushListener) {
        mPushListener = pushListener;
        Bundle bundle = getCacheBundel();
        // The cached click is delivered once and then cleared; a null listener leaves it cached
        // for a later call.
        if (bundle != null && mPushListener != null) {
            mPushListener.onNotificationMessageClicked(bundle);
            setCacheBundel(null);
        }
    }

    protected static boolean isNotificationAuth() {
        return PushAuthHelper.checkAndPop(application.getApplicationContext());
    }

    protected static void triggerUpdateUserInfo(boolean reqFlag) {
        BPush.triggerUpdateUserInfo(reqFlag);
    }

    protected static void reportForeground() {
        BPush.reportForeground();
    }

    protected static void refreshPushStatus() {
        BPush.refreshPushStatus();
    }

    public static Bundle getCacheBundel() {
        return cacheBundel;
    }

    public static void setCacheBundel(Bundle cacheBundel) {
        PushHelper.cacheBundel = cacheBundel;
    }
}
