package com.jalnovel.android.misc.ext.base;

import android.app.Activity;
import android.graphics.Point;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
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
 * Contract for the misc extension implementation. JalnoVelMiscExtFactory only returns a loaded class
 * when an instance of it is an IJalnoVelMiscExt, so implementations must implement this interface
 * directly.
 */
public interface IJalnoVelMiscExt {
    /**
     * 分享接口
     * @param activity 当前 Activity
     * @param shareParam 分享参数
     * @param listener 分享结果回调
     * @noinspection UnusedDeclaration
     */
    void share(Activity activity, ShareParam shareParam, ShareResultListener listener);

    /**
     * 分享接口
     * @param activity 当前 Activity
     * @param platform 分享平台
     * @param shareParam 分享参数
     * @param listener 分享结果回调
     * @noinspection UnusedDeclaration
     */
    void share(Activity activity, SharePlatform platform, ShareParam shareParam, ShareResultListener listener);

    /**
     * 检查日历权限
     * @param activity 当前 Activity
     * @param scenario 发起日历权限检查的功能
     * @param listener 日历权限检查结果回调
     * @noinspection UnusedDeclaration
     */
    void checkCalendarPermission(Activity activity, String scenario, JalnoVelListener listener);

    /**
     * 请求日历权限
     * @param activity 当前 Activity
     * @param scenario 发起日历权限检查的功能
     * @param listener 日历权限检查结果回调
     * @noinspection UnusedDeclaration
     */
    void requestCalendarPermission(Activity activity, String scenario, JalnoVelListener listener);

    /**
     * 添加日历提醒
     * @param eventName 日历提醒标题
     * @param eventContent 日历提醒事件内容
     * @param beginTime 提醒开始时间 Timestamp
     * @param endTime 提醒结束时间 Timestamp
     * @param alarmMinutes 提醒开始前 {@code alarmMinutes} 分钟开始提醒
     * @param listener 结果回调
     * @noinspection UnusedDeclaration
     */
    void addCalendarReminder(Activity activity, String eventName, String eventContent, long beginTime, long endTime, int alarmMinutes, JalnoVelListener listener);

    /**
     * 请求日历权限并添加日历提醒，结果通过 {@link JalnoVelListener} 返回
     * @param eventName 日历提醒标题
     * @param eventContent 日历提醒事件内容
     * @param beginTime 提醒开始时间 Timestamp
     * @param endTime 提醒结束时间 Timestamp
     * @param alarmMinutes 提醒开始前 {@code alarmMinutes} 分钟开始提醒
     * @param listener 结果回调
     * @noinspection UnusedDeclaration
     */
    void requestCalendarPermissionAndAddReminder(Activity activity, String eventName, String eventContent, long beginTime, long endTime, int alarmMinutes, JalnoVelListener listener);

    /**
     * 问卷调查
     *
     * @param env 环境
     * @param language 语言
     * @noinspection UnusedDeclaration
     */
    void showQuestionnaire(String env, String language);
    /**
     * 请求落地页所需的资源
     *
     * @noinspection UnusedDeclaration
     */
    void requestLandingPageAssets(String env, String language, JalnoVelListener listener);
    /**
     * 落地页点击事件
     *
     * @noinspection UnusedDeclaration
     */
    void landingPageBtnClicked(String env, String language, String isPushTip, String currURL);
    /**
     * 落地页展示
     *
     * @noinspection UnusedDeclaration
     */
    void landingPageDidShow(String env, String language, String currURL);

    /**
     * The result is delivered only through the listener; nothing is returned to the caller.
     */
    void startPush(JalnoVelListener listener);

    /**
     * The location result arrives through the listener, not as a return value.
     */
    void getLocationInfo(Activity activity, JalnoVelListener listener);
    /**
     * 启动渠道分发服务
     *
     * @noinspection UnusedDeclaration
     */
    void doTaTUpdateGame(final Activity activity, final JalnoVelListener listener);

    void triggerScreenMonitor(String eventName, int threePoints, Map<String, String> eventParams);

    void openMiniProgram(String srcUserName, String extMsg);

    void onGameAddiction(String userID, Map<String, String> extendParams, boolean isAdult);

    void trackBIEvent(boolean isTapttJsonData, String modCode, String eventCode, Map<String, String> eventParams);
    /**
     * 获取用户消息列表
     *
     * @noinspection UnusedDeclaration
     */
    void fetchUserMessages(final JalnoVelListener listener);
    /**
     * 获取用户信息红点
     *
     * @noinspection UnusedDeclaration
     */
    void fetchUserRedDotInformation(final JalnoVelListener listener);

    /**
     * 获取实名信息
     *
     * @noinspection UnusedDeclaration
     */
    void getUserVerificationInfo(final Activity activity, final JalnoVelListener listener);
    /**
     * 打开第三方 APP
     *
     * @noinspection UnusedDeclaration
     */
    void openThirdApp(Activity activity, String url, String ixdSource, String flavour);

    /**
     * OAID
     *
     * @noinspection UnusedDeclaration
     */
    void getOaid(JalnoVelListener listener);

    /**
     * Synchronous, unlike most members here, which report through an JalnoVelListener; the caller
     * blocks until the implementation returns.
     */
    String getFingerprint();
    /**
     * 打开灵感秀直播
     *
     * @noinspection UnusedDeclaration
     * @deprecated
     */
    @Deprecated
    boolean openLiveVideo(Activity activity, Point origin, Point size);
    /**
     * Replaces the deprecated two-point overload: the second Point gives way to a SceneOrientation
     * plus a string. The boolean comes from the implementation.
     */
    boolean openLiveVideo(Activity activity, Point point, SceneOrientation sceneOrientation, String subSceneList);
    /**
     * 设置桌面起点坐标
     *
     * @noinspection UnusedDeclaration
     */
    void setLivePanelOrigin(Point point, SceneOrientation sceneOrientation);
    /**
     * 关闭直播（包括桌面）
     *
     * @noinspection UnusedDeclaration
     */
    void closeLiveVideo();
    /**
     * A single callback receives both live state changes (LiveAction) and red point visibility
     * changes.
     */
    void registerLiveVideoActionCallback(LiveVideoActionCallback liveVideoActionCallback);
    /**
     * 通知评论
     *
     * @noinspection UnusedDeclaration
     */
    void openReview();
    /**
     * 登录二维码
     *
     * @noinspection UnusedDeclaration
     */
    void loginByQRCode(Activity activity);
    /**
     * 扫码登录
     *
     * @noinspection UnusedDeclaration
     */
    void scanLoginQRCode(JalnoVelListener listener);
    /**
     * 扫码
     *
     * @noinspection UnusedDeclaration
     */
    void scanQrCode(JalnoVelListener listener);
    /**
     * 重启灵感秀直播
     *
     * @noinspection UnusedDeclaration
     */
    boolean reopenLiveVideoFromBackground();
    /**
     * 刷新灵感秀直播
     *
     * @noinspection UnusedDeclaration
     */
    void refreshLiveVideoState(String state, String sceneId, String orientation, String subSceneList);
    /**
     * 监听分享
     *
     * @noinspection UnusedDeclaration
     */
    void setLiveShareActionCallback(List<Map<String, String>> shareConfigParams, LiveShareActionCallback liveShareActionCallback);
    /**
     * 人机验证
     * @noinspection UnusedDeclaration
     */
    void showRecaptcha(String recaptchaAid, GameRecaptchaWindType gameRecaptchaWindType, JalnoVelListener callback);
    /**
     * 是否是畅玩渠道
     * @return 是 / 否
     */
    boolean isTaTAdChannel(Activity activity);
    /**
     * 流量费用激活接口
     * @param activity 当前 Activity
     * @param url 服务端请求的url，即 freeUrl
     * @param jalnoVelListener 结果回调
     */
    void exchangeFreeUrl(Activity activity, String url, JalnoVelListener jalnoVelListener);

    /**
     * 短信验证
     * @param activity 当前 Activity
     * @param jalnoVelListener 结果回调
     */
    void openSMSVerification(Activity activity, String sceneId, String identifier, String channelId, String token, JalnoVelListener jalnoVelListener);
}
