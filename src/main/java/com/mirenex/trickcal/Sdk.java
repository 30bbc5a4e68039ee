/*
 * Connects a Unity game to the JalnoVel platform: it forwards the host activity's lifecycle,
 * exposes login, payment, tracking, sharing and account calls, and reports platform callbacks back
 * to Unity as events. Init must run first because it registers the user listener and sets the flag
 * that nearly every call checks. login stores the server id and name, and these are reused by
 * role, zone, pay, user-center and help calls. A successful login stores the uid and user name in
 * static fields, and pay reads them from there. onStop and onResume work with the pay state so
 * that a payment left unanswered after the app returns to the foreground is reported to Unity as a
 * failure.
 */
package com.mirenex.trickcal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalnovel.android.accountmgr.ext.JalnoVelAccountMrgExt;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.JalnoVelGoogleExt;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.google.ext.model.ShellSkuDetailsEntity;
import com.jalnovel.android.main.shell.JalnoVel;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.PayResult;
import com.jalnovel.android.main.shell.model.TrackType;
import com.jalnovel.android.main.shell.model.User;
import com.jalnovel.android.misc.ext.JalnoVelMiscExt;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.ShareFileImage;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the JalnoVel platform to the Unity side. Results go back through
 * UnityAgent.SendMessageToUnity as an event name, a code of 0 for success or 1 for failure, and a
 * JSON text payload that may be empty.
 */
public class Sdk {
    private static final String TAG = "BiliJalnoVel";
    /**
     * Set once by Init; most public calls log an error and return early, or return "", while it is
     * false.
     */
    private boolean sdkInited = false;
    /**
     * Set by onStop and cleared at the end of onResume, so it is true only while the activity has
     * been stopped and not yet resumed.
     */
    private boolean mInBackground = false;
    /**
     * Static, so the value outlives this instance; written on login success and used as the
     * order's user id in pay.
     */
    private static String mBiliId = "";
    private static String mBiliUserName = "";
    /**
     * Tracks the current payment: pay sets PAYING, and the pay listener, the pay exception path or
     * onResume replace it with SUC, FAIL, EXCEPTION or DISCARD.
     */
    private PayState mPayState = PayState.NONE;
    /**
     * Filled by login and passed to createRole, notifyZone, pay, openUserCenter and openAIHelp;
     * these get an empty id and name if login has not run.
     */
    private String mCpServerId = "";
    private String mCpServerName = "";

    /**
     * Cleared in onDestroy, which is why the guarded methods also return early when it is null.
     */
    protected MainActivity mMainActivity;

    public Sdk(MainActivity activityMain)
    {
        // Failing at construction keeps a null activity out of mMainActivity, which every platform
        // call receives.
        if (activityMain == null) {
            throw new NullPointerException("MainActivity MUST BE NOT NULL");
        }
        mMainActivity = activityMain;
    }

    public void onCreate(Bundle savedInstanceState) {
        JalnoVel.getInstance().onCreate(mMainActivity, savedInstanceState);
    }

    public void onStart() {
        JalnoVel.getInstance().onStart(mMainActivity);
    }

    public void onStop() {
        mInBackground = true;
        JalnoVel.getInstance().onStop(mMainActivity);
    }

    public void onDestroy() {
        JalnoVel.getInstance().onDestroy(mMainActivity);
        // After this, methods that check mMainActivity become no-ops, and onExit skips finish().
        mMainActivity = null;
    }

    public void onResume() {
        JalnoVel.getInstance().onResume(mMainActivity);
        // Example: pay() sets PAYING, the payment screen stops the activity (onStop sets
        // mInBackground), and the user comes back before either pay callback has run; Unity then
        // gets a failed Pay_result with an empty payload, and the state becomes DISCARD.
        if (mInBackground && mPayState == PayState.PAYING) {
            UnityAgent.SendMessageToUnity("Pay_result", 1, "");
            mPayState = PayState.DISCARD;
        }
        // Cleared after the check above so that the next onResume sees only a later stop.
        mInBackground = false;
    }

    public void onPause() {
        JalnoVel.getInstance().onPause(mMainActivity);
    }

    public void onRestart() {
        JalnoVel.getInstance().onRestart(mMainActivity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JalnoVel.getInstance().onActivityResult(mMainActivity, requestCode, resultCode, data);
    }

    public void Init() {
        // The guard means repeated Init calls register the user listener once only.
        if (!sdkInited) {
            sdkInited = true;
            setUserListener();
        }
    }

    public void setUserListener() {
        // The listener is the only route by which login results and account changes reach Unity;
        // without Init, login() returns early and nothing is reported.
        JalnoVel.getInstance().setUserListener(new UserListener() {
            @Override
            public void onLogout() {
                UnityAgent.SendMessageToUnity("Account_invalid", 1, "");
            }

            @Override
            public void onLoginSuccess(User user) {
                // Stored before the JSON is built so that a later pay call has the user even if
                // building the payload fails.
                mBiliId = user.uid;
                mBiliUserName = user.userName;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uid", user.uid);
                    jsonObject.put("username", user.userName);
                    jsonObject.put("token", user.accessToken);
                    jsonObject.put("login_type", user.channelLoginType);
                    jsonObject.put("userState", user.userState);
                } catch (JSONException e) {
                    Log.e(TAG, "login onSuccess: ", e);
                    e.printStackTrace();
                }
                UnityAgent.SendMessageToUnity("Login_result", 0, jsonObject.toString());
            }

            @Override
            public void onLoginFailed(JalnoVelError jalnoVelError) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Login failures use errorCode/errorMessage keys, while pay failures use
                    // code/desc; Unity must read each event with its own keys.
                    jsonObject.put("errorCode", jalnoVelError.getErrorCode());
                    jsonObject.put("errorMessage", jalnoVelError.getErrorMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UnityAgent.SendMessageToUnity("Login_result", 1, jsonObject.toString());
            }

            @Override
            public void onUserUpgrade(User user) {
                Log.d(TAG, "onUserUpgrade");
            }

            @Override
            public void onAccountInvalid() {
                UnityAgent.SendMessageToUnity("Account_invalid", 1, "");
            }

            @Override
            public void onExit() {
                if (mMainActivity != null) {
                    // finish() is skipped after onDestroy has cleared the activity; System.exit
                    // then ends the whole process either way.
                    mMainActivity.finish();
                }
                System.exit(0);
            }

            @Override
            public void onSwitchAccount() {
                UnityAgent.SendMessageToUnity("Account_invalid", 1, "");
            }

            @Override
            public void onUserCenterClosed(boolean closed) {

            }
        });
    }

    public void login(String cServerId, String cServerName) {
        if (!sdkInited) {
            Log.e(TAG, "SDK DO NOT INIT OK!!!");
            return;
        }
        if (mMainActivity == null) {
            return;
        }
        // Saved before the platform login so that calls made after login carry this server.
        mCpServerId = cServerId;
        mCpServerName = cServerName;
        JalnoVel.getInstance().login(mMainActivity);
    }

    public void logout() {
        if (!sdkInited) {
            Log.e(TAG, "SDK DO NOT INIT OK!!!");
            return;
        }
        if (mMainActivity == null) {
            return;
        }
        JalnoVel.getInstance().logout(mMainActivity);
    }

    public void createRole(String roleId, String roleName, String extra) {
        if (!sdkInited) {
            Log.e(TAG, "SDK DO NOT INIT OK!!!");
            return;
        }
        if (mMainActivity == null) {
            return;
        }
        // The server id and name come from the last login, not from this method's arguments.
        JalnoVel.getInstance().createRole(mMainActivity, roleId, roleName, mCpServerId, mCpServerName);
    }

    public void notifyZone(String zoneId, String zoneName, String zoneNote, int zoneCode) {
        if (!sdkInited) {
            Log.e(TAG, "SDK DO NOT INIT OK!!!");
            return;
        }
        // Unlike most calls here, this checks only the init flag and not the activity, so after
        // onDestroy a null activity is passed on.
        JalnoVel.getInstance().notifyZone(mMainActivity, zoneId, zoneName, mCpServerId, mCpServerName);
    }

    public void pay(String orderInfo) {
        if (!sdkInited) {
            Log.e(TAG, "SDK DO NOT INIT OK!!!");
            return;
        }
        if (mMainActivity == null) {
            return;
        }
        // Set before parsing, so a malformed order still moves through PAYING to EXCEPTION in the
        // catch below.
        mPayState = PayState.PAYING;
        try {
            // The order text must be a JSON object with roleId, roleName, outTradeNo, notifyUrl,
            // orderSign, amount, moneyCount, productName, productDesc, productid and
            // extensioninfo; a missing key makes getString/getInt throw, which ends in the catch.
            JSONObject json = new JSONObject(orderInfo);
            // The user id and name come from the last login success and are empty if no login has
            // succeeded in this process.
            OrderInfo order = new OrderInfo.Builder(mBiliId,
                    json.getString("roleId"),
                    json.getString("roleName"),
                    json.getString("outTradeNo"),
                    json.getString("notifyUrl"),
                    json.getString("orderSign"))
                    .setAmount(json.getInt("amount"))
                    .setGameMoney(json.getInt("moneyCount"))
                    .setProductName(json.getString("productName"))
                    .setProductDesc(json.getString("productDesc"))
                    .setUserName(mBiliUserName)
                    .setCpServerId(mCpServerId)
                    .setCpServerName(mCpServerName)
                    .setProductId(json.getString("productid"))
                    .setExtensionInfo(json.getString("extensioninfo"))
                    .setPayType(PayType.INAPP)
                    .build();

            PayListener payListener = new PayListener() {
                @Override
                public void onSuccess(PayResult payResult) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("outTradeNo", payResult.getOutTradeNo());
                        // orderNo carries the platform's own trade number, alongside the caller's
                        // outTradeNo.
                        jsonObject.put("orderNo", payResult.getBsOutTradeNo());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UnityAgent.SendMessageToUnity("Pay_result", 0, jsonObject.toString());
                    mPayState = PayState.SUC;
                }

                @Override
                public void onFailed(JalnoVelError jalnoVelError) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", jalnoVelError.getErrorCode());
                        jsonObject.put("desc", jalnoVelError.getErrorMessage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UnityAgent.SendMessageToUnity("Pay_result", 1, jsonObject.toString());
                    mPayState = PayState.FAIL;
                }
            };
            // The listener runs later; whether it or onResume reports first decides which
            // Pay_result Unity sees first.
            JalnoVel.getInstance().pay(mMainActivity, order, payListener);
        } catch (Exception ex) {
            Log.e(TAG, "pay Exception\n" + ex.getMessage());
            UnityAgent.SendMessageToUnity("Pay_result", 1, "");
            mPayState = PayState.EXCEPTION;
        }
    }

    public void openUserCenter(String userId, String userToken) {
        if (!sdkInited || mMainActivity == null) {
            Log.e(TAG, "SDK DO NOT INIT OK!!!");
            return;
        }
        // The account center receives the caller's user id and token together with the stored
        // server id.
        JalnoVelAccountMrgExt.getInstance().openAccountCenter(userId, userToken, mCpServerId);
    }

    public void openAIHelp(String roleId, String roleName) {
        if (!sdkInited || mMainActivity == null) {
            Log.e(TAG, "SDK DO NOT INIT OK!!!");
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("roleId", roleId);
        hashMap.put("roleName", roleName);
        hashMap.put("cpServerId", mCpServerId);
        // The orientation is fixed here, not taken from the caller.
        hashMap.put("device_orientation", "portrait");

        JalnoVelAccountMrgExt.getInstance().showCustomerService(mMainActivity, true, hashMap, true, null);
    }

    public void appsflyerTrackEvent(String eventName, String params) {
        if (!sdkInited || mMainActivity == null) {
            Log.e(TAG, "SDK DO NOT INIT OK!!!");
            return;
        }
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // Parses "key:value" pairs joined by commas: "level:5,mode:pvp" gives level="5" and
        // mode="pvp" as strings; a piece such as "a:b:c" or "flag" does not split into exactly two
        // parts and is dropped.
        String[] keyValues = params.split(",");
        for(String keyValue : keyValues){
            String[] split = keyValue.split(":");
            if (split.length == 2){
                paramMap.put(split[0], split[1]);
            }
        }
        JalnoVel.getInstance().trackEvent(mMainActivity,
                TrackType.APPSFLYER,
                eventName,
                paramMap);
    }

    public void firebaseTrackEvent(String eventName, String params) {
        if (!sdkInited || mMainActivity == null) {
            Log.e(TAG, "SDK DO NOT INIT OK!!!");
            return;
        }
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // Same parsing as appsflyerTrackEvent; only the track type differs.
        String[] keyValues = params.split(",");
        for(String keyValue : keyValues){
            String[] split = keyValue.split(":");
            if (split.length == 2){
                paramMap.put(split[0], split[1]);
            }
        }
        JalnoVel.getInstance().trackEvent(mMainActivity,
                TrackType.FIREBASE,
                eventName,
                paramMap);
    }

    /**
     * Unlike the other tracking methods, params here is a JSON object, and a parse failure is
     * thrown to the caller instead of being ignored.
     */
    public void trackEvent(String eventName, String params) throws JSONException {
        try {
            // When not initialised, the method returns before parsing, so bad JSON is not detected
            // in that case.
            if (!sdkInited || mMainActivity == null) {
                Log.e(TAG, "SDK DO NOT INIT OK!!!");
                return;
            }

            Log.d(TAG, "SDK TrackEvent:" + params);
            JSONObject json = new JSONObject(params);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values keep the types org.json parsed them as (numbers, booleans, strings or
                // nested objects), not strings as in the comma-separated tracking methods.
                paramMap.put(key, json.get(key));
            }
            JalnoVel.getInstance().trackEvent(mMainActivity,
                    TrackType.DEFAULT,
                    eventName,
                    "game_apm",
                    "",
                    paramMap);
        } catch (JSONException jsex) {
            Log.e(TAG, "JSON FORMAT ERROR: " + jsex.getMessage());
            throw jsex;
        }
    }

    /**
     * Has no init or activity check and needs context to be a JSON object; any exception,
     * including malformed JSON, is printed and the monitor is not triggered.
     */
    public void triggerScreenMonitor(String monitorId, int monitorType, String context) {
        try {
            JSONObject json = new JSONObject(context);
            Map<String, String> map = new HashMap<String, String>();

            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each value is read with getString, so the map passed on is string to string.
                map.put(key,json.getString(key));
            }

            JalnoVelMiscExt.getInstance().triggerScreenMonitor(monitorId, monitorType, map);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns "" when not initialised or after onDestroy, so callers cannot tell this from an
     * empty id the platform might return.
     */
    public String getSdkDeviceId() {
        if (!sdkInited || mMainActivity == null) {
            Log.e(TAG, "SDK DO NOT INIT OK!!!");
            return "";
        }
        return JalnoVel.getInstance().getDeviceId(mMainActivity);
    }

    public String getGlobalChannelId() {
        if (!sdkInited || mMainActivity == null) {
            Log.e(TAG, "SDK DO NOT INIT OK!!!");
            return "";
        }
        // The three channel getters read one field each from the platform's channel info, with the
        // same "" fallback.
        return JalnoVel.getInstance().getChannelInfo().getGlobalChannelId();
    }

    public String getAreaId() {
        if (!sdkInited || mMainActivity == null) {
            Log.e(TAG, "SDK DO NOT INIT OK!!!");
            return "";
        }
        return JalnoVel.getInstance().getChannelInfo().getAreaId();
    }

    public String getBrandId() {
        if (!sdkInited || mMainActivity == null) {
            Log.e(TAG, "SDK DO NOT INIT OK!!!");
            return "";
        }
        return JalnoVel.getInstance().getChannelInfo().getBrandId();
    }

    public void showAgreementWithLicence() {
        if (!sdkInited || mMainActivity == null) {
            Log.e(TAG, "SDK DO NOT INIT OK!!!");
            return;
        }
        // showAgreementWithPrivacy below follows the same guard and calls the privacy page with
        // the same second argument.
        JalnoVel.getInstance().showUserProtocol(mMainActivity, 1);
    }

    public void showAgreementWithPrivacy() {
        if (!sdkInited || mMainActivity == null) {
            Log.e(TAG, "SDK DO NOT INIT OK!!!");
            return;
        }
        JalnoVel.getInstance().showPrivacyProtocol(mMainActivity, 1);
    }

    /**
     * The result arrives asynchronously as a Currency_result event, not as a return value.
     */
    public void getCurrencyType(String productId) {
        if (!sdkInited) {
            Log.e(TAG, "SDK DO NOT INIT OK!!!");
            return;
        }

        IProductSkuDetailsListener iProductSkuDetailsListener = new IProductSkuDetailsListener() {
            @Override
            public void queryProductSkuDetailsSuccess(ArrayList<ShellSkuDetailsEntity> arrayList) {
                // An empty result list sends no event, so Unity receives neither success nor
                // failure in that case.
                if (!arrayList.isEmpty()) {
                    ShellSkuDetailsEntity shellSkuDetailsEntity = arrayList.get(0);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Only the first entry's currency code is reported, under the key
                        // "current"; a single id is queried below.
                        jsonObject.put("current", shellSkuDetailsEntity.getPriceCurrencyCode());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UnityAgent.SendMessageToUnity("Currency_result", 0, jsonObject.toString());
                }
            }

            @Override
            public void queryProductSkuDetailsFail(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errorCode", code);
                    jsonObject.put("errorMessage", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UnityAgent.SendMessageToUnity("Currency_result", 1, jsonObject.toString());
            }
        };

        ArrayList<String> productIds = new ArrayList<>();
        productIds.add(productId);
        // No activity check here, so after onDestroy a null activity is passed to the query.
        JalnoVelGoogleExt.getInstance().queryProductSkuDetails(mMainActivity, productIds, PayType.INAPP, iProductSkuDetailsListener);
    }

    public void getLocationInfo() {
        // No init check; Unity gets Location_info only from onSuccess, with code 0 for the listed
        // regions and 1 for anything else or a failed lookup.
        JalnoVelMiscExt.getInstance().getLocationInfo(mMainActivity, new JalnoVelListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // A null bundle sends no event.
                if (bundle == null) {
                    return;
                }
                String resultCode = bundle.getString("code");
                // The lookup counts as successful only when the bundle's code is the string "0".
                if (resultCode != null && resultCode.equals("0")) {
                    String country = bundle.getString("country");
                    String province = bundle.getString("province");
                    if (country != null && country.equals("中国") &&
                            province != null && (province.equals("香港") || province.equals("澳门") || province.equals("台湾"))) {
                        // Hong Kong, Macau or Taiwan
                        UnityAgent.SendMessageToUnity("Location_info", 0, "");
                    } else {
                        UnityAgent.SendMessageToUnity("Location_info", 1, "");
                    }
                } else {
                    // lookup failed, reported the same as any other region
                    UnityAgent.SendMessageToUnity("Location_info", 1, "");
                }
            }

            // Both failure callbacks are empty, so no Location_info is sent when the lookup fails
            // this way.
            @Override
            public void onFailed(JalnoVelError jalnoVelError) {

            }

            @Override
            public void onError(JalnoVelError jalnoVelError) {

            }
        });
    }

    /**
     * Sends nothing to Unity; the only visible effect of a successful close is the logout below.
     */
    public void closeAccount(String roleInfo) {
        if (!sdkInited || mMainActivity == null) {
            Log.e(TAG, "SDK DO NOT INIT OK!!!");
            return;
        }

        Log.d(TAG, "closeAccount roleInfo:" + roleInfo);
        JalnoVelAccountMrgExt.getInstance().closeAccount(roleInfo, new JalnoVelListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // data must be JSON text containing "enabled"; a missing key or bad JSON lands in
                // the catch and nothing else happens.
                String resultBundleData = bundle.getString("data");
                try {
                    JSONObject json = new JSONObject(resultBundleData);
                    String enabled = json.getString("enabled");
                    // Only the exact string "true" counts; any other value is logged and the
                    // account stays logged in.
                    if ("true".equals(enabled)) {
                        // throws if the voucher is missing, skipping the logout
                        json.getString("voucher_no");
                        // logout() applies its own init and activity checks.
                        logout();
                    } else {
                        Log.d(TAG, "账号注销功能未开启");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "closeAccount error: ", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(JalnoVelError jalnoVelError) {
                Log.d(TAG, "closeAccount onFailed");
            }

            @Override
            public void onError(JalnoVelError jalnoVelError) {
                Log.d(TAG, "closeAccount onError");
            }
        });
    }

    public void doTapUpdateGame() {
        // No init check; every callback only logs, so Unity is never told the outcome.
        JalnoVelMiscExt.getInstance().doTaTUpdateGame(mMainActivity, new JalnoVelListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                Log.d(TAG, "doTaTUpdateGame onSuccess");
            }

            @Override
            public void onFailed(JalnoVelError jalnoVelError) {
                Log.d(TAG, "doTaTUpdateGame onFailed");
            }

            @Override
            public void onError(JalnoVelError jalnoVelError) {
                Log.d(TAG, "doTaTUpdateGame onError");
            }
        });
    }

    public void shareImg(int platforms, String title, String shareContent, String imgPath) {
        SharePlatform sharePlatform;
        // Maps the Unity code to a platform: 1 WB, 2 WX_CIRCLE, 3 QQ, and any other value, such as
        // 0 or 4, falls back to DYNAMIC.
        if (platforms == 1) {
            sharePlatform = SharePlatform.WB;
        } else if (platforms == 2) {
            sharePlatform = SharePlatform.WX_CIRCLE;
        } else if (platforms == 3) {
            sharePlatform = SharePlatform.QQ;
        } else {
            sharePlatform = SharePlatform.DYNAMIC;
        }
        // The image is taken from a local file path; this method does not check that the file
        // exists.
        File file = new File(imgPath);
        ShareParam shareParam = new ShareParam.Builder()
                .setTitle(title)
                .setContent(shareContent)
                .setImage(new ShareFileImage(file))
                .setShareBizId("0")
                .setShareBizType("0")
                .build();
        JalnoVelMiscExt.getInstance().share(mMainActivity, sharePlatform, shareParam, new ShareResultListener() {
            @Override
            public void onShareSuccess(SharePlatform sharePlatform, String msg) {
                Log.d(TAG, "shareImg onSuccess");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sharePlatform", sharePlatform.toString());
                    jsonObject.put("message", msg);
                } catch (JSONException e) {
                }
                // Success reports the platform name and message; a failed put is ignored, and
                // whatever keys were added are still sent.
                UnityAgent.SendMessageToUnity("Share_img", 0, jsonObject.toString());
            }

            @Override
            public void onShareFailure(SharePlatform sharePlatform, JalnoVelError jalnoVelError) {
                Log.d(TAG, "shareImg onShareFailure:" + jalnoVelError.getErrorMessage());
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errorCode", jalnoVelError.getErrorCode());
                    jsonObject.put("errorMessage", jalnoVelError.getErrorMessage());
                } catch (JSONException e) {
                }
                // Failures use errorCode/errorMessage, the same keys as login failures.
                UnityAgent.SendMessageToUnity("Share_img", 1, jsonObject.toString());
            }
        });
    }

    /**
     * Unlike closeAccount, this has no init check and, on success, tells Unity through an
     * Account_Delete event.
     */
    public void closeAccountWithUserInfo(String userInfo) {
        JalnoVelAccountMrgExt.getInstance().closeAccount(userInfo, new JalnoVelListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                String resultBundleData = bundle.getString("data");
                try {
                    JSONObject json = new JSONObject(resultBundleData);
                    String enabled = json.getString("enabled");
                    // Read before enabled is checked, so a missing voucher_no throws into the
                    // catch even when deletion is disabled, and no event is sent.
                    String voucherNo = json.getString("voucher_no");
                    if ("true".equals(enabled)) {
                        Log.d(TAG, "游戏收到回调，账号注销成功, voucher_no = " + voucherNo);
                        // logout() runs before Account_Delete is sent; if logout returns early
                        // because the SDK is not initialised, the event is still sent.
                        logout();
                        UnityAgent.SendMessageToUnity("Account_Delete", 0, "");
                    } else {
                        Log.d(TAG, "游戏收到回调，账号注销功能未开启");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "closeAccountWithUserInfo onSuccess catch: ", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(JalnoVelError jalnoVelError) {
                // Neither failure callback sends an event, so Unity hears of a close only when it
                // succeeds and is enabled.
                Log.d(TAG, "SDK closeAccountWithUserInfo onFailed");
            }

            @Override
            public void onError(JalnoVelError jalnoVelError) {
                Log.d(TAG, "SDK closeAccountWithUserInfo onError");
            }
        });
    }
}
