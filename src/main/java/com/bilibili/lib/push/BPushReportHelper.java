/*
 * Builds the parameter map for each push report and hands it to BPushNeurons.report as a real-time
 * event. The entry points differ only in event code and log id. The shared report method adds the
 * token, the push type and channel name, the app and user identity from IPushParams, and any extra
 * values.
 */
package com.bilibili.lib.push;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The push reports: the channel's token and state, the user's login and logout, clicks and
 * exposures. Each goes to the host through BPushNeurons.report, with the app's identity from
 * IPushParams; the event code tells the reports apart and the log id names them.
 */
class BPushReportHelper {
    private static final String TAG = "BPushReportHelper";

    /**
     * reportEventStartup through reportEventRefreshStatus use codes 1, 2, 3, 4, 6, 7 and 8, and
     * the click report uses 5.
     */
    private static final int EVENT_STARTUP = 1;
    private static final int EVENT_LOGIN_IN = 2;
    private static final int EVENT_LOGIN_OUT = 3;
    private static final int EVENT_REGISTER_FAILED = 4;
    private static final int EVENT_CLICK = 5;
    private static final int EVENT_EXPOSE = 6;
    private static final int EVENT_FOREGROUND = 7;
    private static final int EVENT_REFRESH_STATUS = 8;

    /**
     * info must not be null. Its token may be null and is then sent as an empty string.
     */
    static void reportEventStartup(Context context, EventInfo info) {
        report(context, EVENT_STARTUP, "infra.push.startup", info.mToken, info.mPushType, null);
    }

    static void reportEventLoginIn(Context context, EventInfo info) {
        report(context, EVENT_LOGIN_IN, "infra.push.login", info.mToken, info.mPushType, null);
    }

    static void reportEventLoginOut(Context context, EventInfo info) {
        report(context, EVENT_LOGIN_OUT, "infra.push.logout", info.mToken, info.mPushType, null);
    }

    static void reportEventRegisterFailed(Context context, EventInfo info) {
        report(context, EVENT_REGISTER_FAILED, "infra.push.register.failed", info.mToken, info.mPushType, null);
    }

    static void reportEventExpose(Context context, EventInfo info) {
        report(context, EVENT_EXPOSE, "infra.push.expose", info.mToken, info.mPushType, null);
    }

    static void reportEventForeground(Context context, EventInfo info) {
        report(context, EVENT_FOREGROUND, "infra.push.foreground", info.mToken, info.mPushType, null);
    }

    static void reportEventRefreshStatus(Context context, EventInfo info) {
        report(context, EVENT_REFRESH_STATUS, "infra.push.status", info.mToken, info.mPushType, null);
    }

    /**
     * The click report also carries the task id and the click's extra values (may be null).
     */
    static void reportPushClick(Context context, int pushType, String taskId, String token, Map<String, String> extra) {
        // task_id goes in first, so an extra entry with the key task_id replaces it.
        Map<String, String> params = new HashMap<>();
        params.put("task_id", taskId);
        if (extra != null) {
            params.putAll(extra);
        }
        // The click passes its own token and push type instead of an EventInfo.
        report(context, EVENT_CLICK, "infra.push.click", token, pushType, params);
    }

    /**
     * The order of puts sets precedence. Base fields go in first, then collocateExtraReportParams
     * may change them, then the caller's extra values overwrite any keys with the same name. For
     * example, extra containing a token key replaces the real token.
     */
    private static void report(Context context, int eventCode, String logId, String token, int pushType,
                               Map<String, String> extra) {
        // BPush must already hold a config; a null config or params here throws
        // NullPointerException.
        IPushParams pushParams = BPush.getPushConfig().getPushParams();
        Map<String, String> params = new HashMap<>();
        // A null token is sent as an empty string, so the key is always present.
        params.put("token", token == null ? "" : token);
        params.put("push_type", String.valueOf(pushType));
        // push_channel carries RegistryManager's name for the push type, sent alongside the
        // numeric push_type.
        params.put("push_channel", RegistryManager.toString(pushType));
        params.put("app_id", pushParams.getPushAppId());
        params.put("mobi_app", pushParams.getMobiApp());
        params.put("build", String.valueOf(pushParams.getVersionCode()));
        params.put("buvid", pushParams.getBuvid());
        params.put("mid", pushParams.getUserId(context));
        // The host can add or change entries in the map in place before the caller's extras are
        // merged.
        pushParams.collocateExtraReportParams(params);
        if (extra != null) {
            params.putAll(extra);
        }
        // Always sent as real-time. The debug line is logged afterwards and names only the log id.
        BPushNeurons.report(true, eventCode, logId, params);
        BPushLog.d(TAG, "report " + logId);
    }
}
