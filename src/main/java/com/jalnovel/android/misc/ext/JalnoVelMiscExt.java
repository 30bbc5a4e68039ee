/*
 * Gives game code one process-wide entry point to the misc extension features, passing each call
 * straight to whatever implementation the factory supplied. A holder class builds the instance
 * lazily on the first getInstance call. Its constructor asks the factory exactly once, and the
 * answer is cached and never refreshed. If the factory has nothing at that moment, the object
 * stays inert for the rest of the process. Results reach callers through a return value or the
 * listener they pass in. The facade keeps no other state and adds no threading of its own.
 */
package com.jalnovel.android.misc.ext;

import android.app.Activity;
import android.graphics.Point;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.misc.ext.base.IJalnoVelMiscExt;
import com.jalnovel.android.misc.ext.bridge.JalnoVelMiscExtFactory;
import com.jalnovel.android.misc.ext.callback.LiveShareActionCallback;
import com.jalnovel.android.misc.ext.callback.LiveVideoActionCallback;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;
import com.jalnovel.android.misc.ext.model.SceneOrientation;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

import java.util.List;
import java.util.Map;

/**
 * Facade over the implementation returned by JalnoVelMiscExtFactory. Every method forwards a call
 * only when that implementation exists. Otherwise void calls do nothing, boolean calls return
 * false and getFingerprint returns null.
 */
public class JalnoVelMiscExt implements IJalnoVelMiscExt{
    /**
     * Written only in the constructor and never reassigned, so every method sees the same
     * implementation, or the same null.
     */
    private IJalnoVelMiscExt mJalnoVelMiscExt = null;

    /**
     * Initialization-on-demand holder: the JVM initializes this class on its first use inside
     * getInstance, which makes creation lazy and thread-safe without explicit locking.
     */
    private static final class InstanceHolder {
        static final JalnoVelMiscExt instance = new JalnoVelMiscExt();
    }

    /**
     * Private, so getInstance is the only way in. It runs once, at the first getInstance call, so
     * the factory has to be ready before that call or the facade stays empty.
     */
    private JalnoVelMiscExt() {
        mJalnoVelMiscExt = JalnoVelMiscExtFactory.getInstance().getRealGameSdk();
    }

    public static JalnoVelMiscExt getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * id and jsonString are neither parsed nor checked here; they go through untouched.
     */
    @Override
    public void showQuestionnaire(String id, String jsonString) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.showQuestionnaire(id, jsonString);
        }
    }

    /**
     * One of two overloads: this one passes no SharePlatform and the next adds one. With no
     * implementation the listener is never called, so the caller never hears a share result.
     */
    @Override
    public void share(Activity activity, ShareParam shareParam, ShareResultListener listener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.share(activity, shareParam, listener);
        }
    }

    @Override
    public void share(Activity activity, SharePlatform platform, ShareParam shareParam, ShareResultListener listener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.share(activity, platform, shareParam, listener);
        }
    }

    /**
     * Like every method here that takes a listener, a missing implementation means no callback at
     * all, neither success nor failure.
     */
    @Override
    public void scanQrCode(JalnoVelListener listener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.scanQrCode(listener);
        }
    }

    /**
     * A null result can mean either that no implementation exists or that the implementation
     * itself returned null. Callers cannot tell which, so they must handle null for both.
     */
    @Override
    public String getFingerprint() {
        if (mJalnoVelMiscExt != null) {
            return mJalnoVelMiscExt.getFingerprint();
        }
        return null;
    }

    @Override
    public void showRecaptcha(String sceneId, GameRecaptchaWindType windType, JalnoVelListener callback) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.showRecaptcha(sceneId, windType, callback);
        }
    }

    @Override
    public void startPush(JalnoVelListener listener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.startPush(listener);
        }
    }

    @Override
    public void loginByQRCode(Activity activity) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.loginByQRCode(activity);
        }
    }

    @Override
    public void scanLoginQRCode(JalnoVelListener listener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.scanLoginQRCode(listener);
        }
    }

    @Override
    public void openMiniProgram(String miniAppId, String url) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.openMiniProgram(miniAppId, url);
        }
    }

    /**
     * channel, the data map and the isGrown flag are forwarded as given, with no checks.
     */
    @Override
    public void onGameAddiction(String channel, Map<String, String> data, boolean isGrown) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.onGameAddiction(channel, data, isGrown);
        }
    }

    /**
     * false is also the answer when no implementation exists, so it cannot be read as a confirmed
     * no.
     */
    @Override
    public boolean isTaTAdChannel(Activity activity) {
        if (mJalnoVelMiscExt != null) {
            return mJalnoVelMiscExt.isTaTAdChannel(activity);
        }
        return false;
    }

    @Override
    public void doTaTUpdateGame(Activity activity, JalnoVelListener callback) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.doTaTUpdateGame(activity, callback);
        }
    }

    @Override
    public void openReview() {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.openReview();
        }
    }

    /**
     * All four values are plain strings here. orientation is not the SceneOrientation type that
     * the second openLiveVideo overload and setLivePanelOrigin take.
     */
    @Override
    public void refreshLiveVideoState(String state, String sceneId, String orientation, String subSceneList) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.refreshLiveVideoState(state, sceneId, orientation, subSceneList);
        }
    }

    /**
     * This overload takes an origin point plus a size, while the one below takes a size, a
     * SceneOrientation and a sub-scene string. Both return false when no implementation is
     * present, so false alone does not say why the video did not open.
     */
    @Override
    public boolean openLiveVideo(Activity activity, Point origin, Point size) {
        if (mJalnoVelMiscExt != null) {
            return mJalnoVelMiscExt.openLiveVideo(activity, origin, size);
        }
        return false;
    }

    @Override
    public boolean openLiveVideo(Activity activity, Point size, SceneOrientation orientation, String subSceneList) {
        if (mJalnoVelMiscExt != null) {
            return mJalnoVelMiscExt.openLiveVideo(activity, size, orientation, subSceneList);
        }
        return false;
    }

    @Override
    public void setLivePanelOrigin(Point origin, SceneOrientation orientation) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.setLivePanelOrigin(origin, orientation);
        }
    }

    /**
     * Returns false when no implementation exists, in addition to any false the implementation
     * itself returns.
     */
    @Override
    public boolean reopenLiveVideoFromBackground() {
        if (mJalnoVelMiscExt != null) {
            return mJalnoVelMiscExt.reopenLiveVideoFromBackground();
        }
        return false;
    }

    @Override
    public void closeLiveVideo() {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.closeLiveVideo();
        }
    }

    /**
     * The callback is only handed on. Without an implementation it is dropped and never invoked.
     */
    @Override
    public void registerLiveVideoActionCallback(LiveVideoActionCallback callback) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.registerLiveVideoActionCallback(callback);
        }
    }

    /**
     * scene is a list of string maps handed over unchanged, and this layer never reads it.
     */
    @Override
    public void setLiveShareActionCallback(List<Map<String, String>> scene, LiveShareActionCallback callback) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.setLiveShareActionCallback(scene, callback);
        }
    }

    @Override
    public void getOaid(JalnoVelListener listener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.getOaid(listener);
        }
    }

    @Override
    public void exchangeFreeUrl(Activity activity, String url, JalnoVelListener listener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.exchangeFreeUrl(activity, url, listener);
        }
    }

    @Override
    public void fetchUserMessages(JalnoVelListener listener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.fetchUserMessages(listener);
        }
    }

    @Override
    public void fetchUserRedDotInformation(JalnoVelListener listener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.fetchUserRedDotInformation(listener);
        }
    }

    /**
     * openAuto, the names and params pass through unchanged. Without an implementation the event
     * is lost, not queued, since the facade keeps no buffer.
     */
    @Override
    public void trackBIEvent(boolean openAuto, String eventName, String apiName, Map<String, String> params) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.trackBIEvent(openAuto, eventName, apiName, params);
        }
    }

    /**
     * screen is forwarded as a plain int with no range check in this layer.
     */
    @Override
    public void triggerScreenMonitor(String sceneName, int screen, Map<String, String> params) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.triggerScreenMonitor(sceneName, screen, params);
        }
    }

    @Override
    public void getLocationInfo(Activity activity, JalnoVelListener listener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.getLocationInfo(activity, listener);
        }
    }

    /**
     * page_name and source are forwarded as given. Any result arrives only through the listener.
     */
    @Override
    public void requestLandingPageAssets(String page_name, String source, JalnoVelListener listener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.requestLandingPageAssets(page_name, source, listener);
        }
    }

    @Override
    public void requestCalendarPermission(Activity activity, String eventName, JalnoVelListener listener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.requestCalendarPermission(activity, eventName, listener);
        }
    }

    @Override
    public void checkCalendarPermission(Activity activity, String eventName, JalnoVelListener listener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.checkCalendarPermission(activity, eventName, listener);
        }
    }

    /**
     * The start and end times are longs forwarded untouched. Nothing here checks that end follows
     * start or that advanceReminderTime is positive.
     */
    @Override
    public void addCalendarReminder(Activity activity, String eventName, String description, long startTimeMillis, long endTimeMillis, int advanceReminderTime, JalnoVelListener listener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.addCalendarReminder(activity, eventName, description, startTimeMillis, endTimeMillis, advanceReminderTime, listener);
        }
    }

    /**
     * Takes the same arguments as addCalendarReminder but makes one call, so any ordering of the
     * permission request and the reminder is left to the implementation.
     */
    @Override
    public void requestCalendarPermissionAndAddReminder(Activity activity, String eventName, String description, long startTimeMillis, long endTimeMillis, int advanceReminderTime, JalnoVelListener listener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.requestCalendarPermissionAndAddReminder(activity, eventName, description, startTimeMillis, endTimeMillis, advanceReminderTime, listener);
        }
    }

    /**
     * Pairs with landingPageBtnClicked as reporting calls. Both return nothing, and both drop
     * their data without an implementation.
     */
    @Override
    public void landingPageDidShow(String pageId, String entrance, String method) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.landingPageDidShow(pageId, entrance, method);
        }
    }

    @Override
    public void landingPageBtnClicked(String pageId, String type, String message, String remark) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.landingPageBtnClicked(pageId, type, message, remark);
        }
    }

    /**
     * extraJson goes through as a raw string, and no parsing happens in this layer.
     */
    @Override
    public void openThirdApp(Activity activity, String packageName, String className, String extraJson) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.openThirdApp(activity, packageName, className, extraJson);
        }
    }

    /**
     * The listener is named jalnoVelListener here but behaves like the others: it is never called
     * without an implementation.
     */
    @Override
    public void openSMSVerification(Activity activity, String sceneId, String identifier, String channelId, String token, JalnoVelListener jalnoVelListener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.openSMSVerification(activity, sceneId, identifier, channelId, token, jalnoVelListener);
        }
    }

    /**
     * Verification info comes back only through the listener. This facade returns nothing and
     * stores nothing.
     */
    @Override
    public void getUserVerificationInfo(Activity activity, JalnoVelListener jalnoVelListener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.getUserVerificationInfo(activity, jalnoVelListener);
        }
    }
}
