/*
 * Connects the app's payment, login and custom events to TaskLoader, and first confirms pay and
 * login conversions with the server through AdsStrategyModel. initAdTask sets up TaskLoader with a
 * TasksProvider and registers this object as its business provider; the other calls use
 * TaskLoader.instance. payTracker builds a request from the order and the ad-info parameters. Its
 * callback acts on the returned status by sending pay events, deleting the local order, or storing
 * a DelayReportEntity. updateOrderInfo rebuilds an order from such an entity and runs payTracker
 * again in query-timer mode, and onCustomEvent limits once-only events to one report per user.
 */
package com.calvalio.adtasks;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.ibasetask.TaskLoader;
import com.base.ibasetask.TaskType;
import com.base.ibasetask.dao.DelayReportEntity;
import com.base.router.launcher.Router;
import com.base.router.utils.TextUtils;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.SMSRequestCallback;
import com.calvalio.base.service.IAdTasksService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackParamsBuilder;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsTaskProvider implements IAdTasksService {
    /**
     * Passed to TaskLoader under key_byte_rangers_channel during initAdTask.
     */
    public static final String CHANNEL = "1001";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by onCustomEvent the first time a once-only event arrives with a non-empty
     * uid.
     */
    public AppValidEventsManager appValidEventsManager;
    /**
     * Null until initAdTask runs; while it is null, handlePayResponse does not stop before the
     * extra-order and clear_local_order steps.
     */
    public TasksProvider tasksProvider;
    /**
     * Cache filled by getCurrentAdChannelId from the ad info.
     */
    public String track_ad_channel_id;

    /**
     * Adds ad_channel_id and ad_f, both read from the JSON ad info, to a request map that callers
     * fill with their own keys around this call.
     */
    public void buildCommonParameters(Map<String, Object> postData) {
        if (PatchProxy.proxy(new Object[]{postData}, this, changeQuickRedirect, false, 12487, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // If the ad info is not valid JSON, the constructor throws and the catch swallows it
            // before any key is put, so the request goes out without both keys.
            JSONObject extend = new JSONObject(UpDataModel.getAd_info());
            postData.put("ad_channel_id", extend.optString("track_ad_channel_id"));
            String media_channel = extend.optString("media_channel");
            // media_channel wins when it is non-empty; with an empty media_channel and a set
            // track_ad_f, the track_ad_f value is sent as ad_f.
            postData.put("ad_f", TextUtils.isEmpty(media_channel) ? extend.optString("track_ad_f") : media_channel);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public String getCurrentUserId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12492, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Looks up the user service through the router; when it has no user info, null is returned
        // instead of a uid.
        UserInfoModel userInfoModel = ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).getUserInfo();
        if (userInfoModel == null) {
            return null;
        }
        return userInfoModel.uid;
    }

    @Override
    public String getCurrentAdChannelId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12493, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // Reparses only while the cache is empty; optString yields an empty string for a missing
        // key, so a missing id is looked up again on every call.
        if (TextUtils.isEmpty(track_ad_channel_id)) {
            try {
                track_ad_channel_id = new JSONObject(UpDataModel.getAd_info()).optString("track_ad_channel_id");
            } catch (Throwable ignore) {
            }
        }
        return track_ad_channel_id;
    }

    @Override
    public String getGameId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12494, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return UpDataModel.getGame_id();
    }

    @Override
    public void initAdTask(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12485, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new TasksProvider replaces any previous one, and this single instance fills three
        // provider slots of TaskLoader.init.
        this.tasksProvider = new TasksProvider();
        JSONObject extraJsonObject = new JSONObject();
        try {
            extraJsonObject.put("key_byte_rangers_channel", CHANNEL);
        } catch (JSONException e) {
        }
        // Uses whichever activity is resumed at the time initAdTask runs.
        TaskLoader.instance.init(context, CommonUtils.getResumedActivity(), extraJsonObject, this.tasksProvider, this.tasksProvider, this.tasksProvider);
        TaskLoader.instance.setBusinessProvider(this);
    }

    @Override
    public void payTracker(Context context, OrderReqModel reqModel, String orderNo, String channel) {
        if (PatchProxy.proxy(new Object[]{context, reqModel, orderNo, channel}, this, changeQuickRedirect, false, 12489, new Class[]{Context.class, OrderReqModel.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with isQueryTimer false, so no pending_flag is sent and a failure falls back
        // to a local pay event.
        payTracker(context, reqModel, orderNo, channel, false);
    }

    @Override
    public void setUniqueID(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 12486, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskLoader.instance.setUniqueID(uid, null);
    }

    @Override
    public void payTracker(Context context, OrderReqModel reqModel, String orderNo, String channel, boolean isQueryTimer) {
        // Nothing is sent unless TaskLoader reports a valid ad package.
        if (PatchProxy.proxy(new Object[]{context, reqModel, orderNo, channel, new Byte(isQueryTimer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12490, new Class[]{Context.class, OrderReqModel.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported || !TaskLoader.instance.isValidAdPackage()) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("event_type", TaskType.CONVERSION_PAY.name());
        buildCommonParameters(param);
        param.put("order_no", orderNo);
        // The amount sent is getMoney divided by 100; updateOrderInfo multiplies a stored value by
        // 100 again to rebuild an order.
        param.put("event_val", reqModel.getMoney() / 100);
        // Each request gets a fresh random id.
        param.put("request_id", UUID.randomUUID().toString());
        // Only the replays from updateOrderInfo set isQueryTimer, so only they add pending_flag.
        if (isQueryTimer) {
            param.put("pending_flag", "true");
        }
        new AdsStrategyModel().execute(param, new SMSRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Runs on a successful strategy reply. Any exception inside, such as a JSON error or a
            // null entry in extra_order_info, is routed to onFailure with status -1.
            public void handlePayResponse(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12499, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject(data);
                    int status = response.optInt("status");
                    String remoteUid = response.optString("uid");
                    String responseOrderNo = response.optString("order_no");
                    // Uses the caller's order number when the reply has none, so the later deletes
                    // and pay events still have a key.
                    if (TextUtils.isEmpty(responseOrderNo)) {
                        responseOrderNo = orderNo;
                    }
                    HashMap trackParams = TrackParamsBuilder.create().put("order_no", responseOrderNo).put("remote_uid", remoteUid)
                            .put("status", String.valueOf(status)).build();
                    // Status 1 sends pay events and deletes the order, status 0 only deletes it,
                    // and status 2 stores a delayed entry; any other value skips all three and
                    // continues to the extra-order step.
                    if (status == 1) {
                        // Report each confirmed value as its own pay event
                        JSONArray eventVals = response.optJSONArray("event_vals");
                        if (eventVals != null && eventVals.length() > 0) {
                            // For event_vals holding two strings, two events are sent with
                            // key_goods_index 0 and 1; an empty or missing array sends no event,
                            // but the order is still deleted.
                            for (int i = 0; i < eventVals.length(); i++) {
                                JSONObject goods = new JSONObject();
                                goods.put("key_goods_golds", eventVals.optString(i));
                                goods.put("key_goods_success", "true");
                                goods.put("key_goods_channel", channel);
                                goods.put("key_goods_money_type", reqModel.getCurrency());
                                goods.put("key_goods_name", reqModel.getProduct_name());
                                goods.put("key_goods_number", 1);
                                goods.put("key_goods_type", "gift");
                                goods.put("key_goods_id", responseOrderNo);
                                goods.put("key_goods_index", i);
                                TaskLoader.instance.onPayEvent(goods.toString(), null);
                            }
                        }
                        // The order is removed from local storage after its events, whether or not
                        // any event was sent.
                        TaskLoader.instance.deleteOrderNo(responseOrderNo);
                        TrackReporter.report("ads_page", "pay_tracker_success", trackParams);
                    } else if (status == 0) {
                        TrackReporter.report("ads_page", "pay_tracker_no_report", trackParams);
                        TaskLoader.instance.deleteOrderNo(responseOrderNo);
                    } else if (status == 2) {
                        // Report is postponed: store the order so it can be queried again later
                        JSONArray eventVals = response.optJSONArray("event_vals");
                        String evalVal;
                        // Only the first value is kept for the delayed entry.
                        if (eventVals != null && eventVals.length() != 0) {
                            evalVal = eventVals.getString(0);
                        } else {
                            trackParams.put("error", "event_vals_empty");
                            TrackReporter.report("ads_page", "pay_tracker_delay_report_failed", trackParams);
                            // With no values, the order amount divided by 100 is stored instead,
                            // which updateOrderInfo can parse back into an amount.
                            evalVal = String.valueOf(reqModel.getMoney() / 100);
                        }
                        // optLong gives 0 when the field is missing, and that 0 is both stored and
                        // tracked.
                        long nextQueryTimestamp = response.optLong("next_query_timestamp");
                        DelayReportEntity entity = new DelayReportEntity(responseOrderNo,
                                AdsTaskProvider.this.getCurrentAdChannelId(), reqModel.getOrigin_uid(),
                                TaskType.CONVERSION_PAY.name(), UpDataModel.getGame_id(), nextQueryTimestamp, channel, evalVal,
                                reqModel.getCurrency(), reqModel.getProduct_name());
                        TaskLoader.instance.insertOrUpdateDelayReport(entity);
                        trackParams.put("next_query_timestamp", String.valueOf(nextQueryTimestamp));
                        TrackReporter.report("ads_page", "pay_tracker_delay", trackParams);
                    }
                    // When V2 tasks are disabled, the handler stops here and skips both the extra
                    // orders and clear_local_order; with no tasksProvider it continues.
                    if (AdsTaskProvider.this.tasksProvider != null && !AdsTaskProvider.this.tasksProvider.enableV2Task()) {
                        return;
                    }
                    // Each extra order in the reply is reported under its own order number, with
                    // each of its values sent as a separate pay event.
                    JSONArray extraOrders = response.optJSONArray("extra_order_info");
                    if (extraOrders != null && extraOrders.length() > 0) {
                        for (int i = 0; i < extraOrders.length(); i++) {
                            JSONObject extraOrder = extraOrders.optJSONObject(i);
                            String extraOrderNo = extraOrder.optString("order_no");
                            JSONArray extraVals = extraOrder.optJSONArray("event_vals");
                            if (extraVals != null && extraVals.length() != 0) {
                                for (int j = 0; j < extraVals.length(); j++) {
                                    String extraVal = extraVals.optString(j);
                                    JSONObject goods = new JSONObject();
                                    goods.put("key_goods_golds", extraVal);
                                    goods.put("key_goods_success", "true");
                                    goods.put("key_goods_channel", channel);
                                    goods.put("key_goods_money_type", reqModel.getCurrency());
                                    // Extra-order events use a fixed product name rather than the
                                    // request's product name.
                                    goods.put("key_goods_name", "Gold");
                                    goods.put("key_goods_number", 1);
                                    goods.put("key_goods_type", "gift");
                                    goods.put("key_goods_id", extraOrderNo);
                                    goods.put("key_goods_index", j);
                                    // Copies the shared tracking map, so the per-value keys do not
                                    // leak into later reports.
                                    Map extraParams = new HashMap<>(trackParams);
                                    extraParams.put("extra_order_no", extraOrderNo);
                                    extraParams.put("extra_index", String.valueOf(j));
                                    extraParams.put("extra_val", extraVal);
                                    TrackReporter.report("ads_page", "pay_track_extra", extraParams);
                                    TaskLoader.instance.onPayEvent(goods.toString(), null);
                                }
                                // An extra order is deleted only when it had values; an empty one
                                // is only tracked.
                                TaskLoader.instance.deleteOrderNo(extraOrderNo);
                            } else {
                                Map extraParams = new HashMap<>(trackParams);
                                extraParams.put("extra_order_no", extraOrderNo);
                                TrackReporter.report("ads_page", "pay_tracker_extra_empty", extraParams);
                            }
                        }
                    }
                    // When the reply asks for it, all local orders for the reply's uid are
                    // cleared, or for the local uid if the reply has none.
                    if (response.optBoolean("clear_local_order")) {
                        String clearUid = TextUtils.isEmpty(remoteUid) ? UpDataModel.getUid() : remoteUid;
                        TaskLoader.instance.deleteByUid(clearUid);
                        trackParams.put("clear_local_order", "true");
                        TrackReporter.report("ads_page", "pay_track_clear", trackParams);
                    }
                } catch (Throwable e) {
                    // Passes the exception message on; the status -1 is not read by onFailure.
                    onFailure(e.getMessage(), -1);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12501, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The data is the JSON text of the reply's data object, as produced by
                // AdsStrategyModel.
                handlePayResponse((String) data);
            }

            @Override
            public void onFailure(String message, int status) {
                if (PatchProxy.proxy(new Object[]{message, Integer.valueOf(status)}, this, changeQuickRedirect, false, 12500, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("order_no", orderNo);
                    params.put("message", message);
                    params.put("is_query_timer", String.valueOf(isQueryTimer));
                    TrackReporter.report("ads_page", "pay_track_loop_error", params);
                    // Replays from updateOrderInfo stop after tracking, so a failed replay sends
                    // no pay event.
                    if (isQueryTimer) {
                        return;
                    }
                    // Fall back to reporting the full order amount locally
                    JSONObject jsonObject = new JSONObject();
                    // The amount divided by 100 is sent as a single pay event under the caller's
                    // order number, with no key_goods_index.
                    jsonObject.put("key_goods_golds", String.valueOf(reqModel.getMoney() / 100));
                    jsonObject.put("key_goods_success", "true");
                    jsonObject.put("key_goods_channel", channel);
                    jsonObject.put("key_goods_money_type", reqModel.getCurrency());
                    jsonObject.put("key_goods_name", reqModel.getProduct_name());
                    jsonObject.put("key_goods_number", 1);
                    jsonObject.put("key_goods_type", "gift");
                    jsonObject.put("key_goods_id", orderNo);
                    TaskLoader.instance.onPayEvent(jsonObject.toString(), null);
                } catch (Throwable ignore) {
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void loginTracker(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12488, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The login request and the delay-report task both run only for a valid ad package.
        if (TaskLoader.instance.isValidAdPackage()) {
            TrackReporter.report("ads_page", "login_track", null);
            Map<String, Object> param = new HashMap<>();
            param.put("event_type", TaskType.CONVERSION_LOGIN.name());
            buildCommonParameters(param);
            param.put("request_id", UUID.randomUUID().toString());
            new AdsStrategyModel().execute(param, new SMSRequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleLoginResponse(String data) {
                    JSONObject response;
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12496, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        response = new JSONObject(data);
                        // Only status 1 fires the first-login event here; a parse error goes
                        // through onFailure, which fires it as well.
                        if (response.optInt("status") == 1) {
                            TaskLoader.instance.onFirstLoginEvent(null, null);
                        }
                    } catch (Throwable e) {
                        onFailure(e.getMessage(), -1);
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12498, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleLoginResponse((String) data);
                }

                @Override
                public void onFailure(String message, int status) {
                    if (PatchProxy.proxy(new Object[]{message, Integer.valueOf(status)}, this, changeQuickRedirect, false, 12497, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A failure also fires the first-login event, so the event is sent even when
                    // the server cannot be reached.
                    TaskLoader.instance.onFirstLoginEvent(null, null);
                }

                @Override
                public void onComplete() {
                }
            });
            // Started as soon as the request is queued, without waiting for its reply.
            TaskLoader.instance.startDelayReportTask();
        }
    }

    @Override
    public void updateOrderInfo(DelayReportEntity delayReportEntity) {
        if (PatchProxy.proxy(new Object[]{delayReportEntity}, this, changeQuickRedirect, false, 12495, new Class[]{DelayReportEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        final OrderReqModel orderReqModel = new OrderReqModel();
        // getEvalVals must hold an integer string; for example, "19" gives setMoney(1900), which
        // payTracker divides by 100 to send 19 again.
        orderReqModel.setMoney(Integer.parseInt(delayReportEntity.getEvalVals()) * 100);
        orderReqModel.setCurrency(delayReportEntity.getCurrency());
        orderReqModel.setProduct_name(delayReportEntity.getProductName());
        orderReqModel.setOrigin_uid(delayReportEntity.getUid());
        // Replays with isQueryTimer true, so the request carries pending_flag and a failure sends
        // no fallback pay event.
        payTracker(CommonUtils.getApplication(), orderReqModel, delayReportEntity.getOrderNo(), delayReportEntity.getPayChannel(), true);
    }

    @Override
    public void onCustomEvent(String eventName, JSONObject params, boolean onlyOnce) {
        if (PatchProxy.proxy(new Object[]{eventName, params, new Byte(onlyOnce ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12491, new Class[]{String.class, JSONObject.class, Boolean.TYPE}, Void.TYPE).isSupported || !TaskLoader.instance.isValidAdPackage()) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        String uid = UpDataModel.getUid();
        // An empty uid skips the once-only check, so the event is reported on every call.
        if (onlyOnce && !TextUtils.isEmpty(uid)) {
            if (this.appValidEventsManager == null) {
                this.appValidEventsManager = new AppValidEventsManager(CommonUtils.getApplication());
            }
            // Events flagged as one-time are reported only once per user
            if (!this.appValidEventsManager.isReported(eventName, uid)) {
                // The event is marked as reported before it is forwarded to TaskLoader.
                this.appValidEventsManager.markReported(eventName, uid);
                TaskLoader.instance.onCustomEvent(eventName, params, null);
            }
        } else {
            TaskLoader.instance.onCustomEvent(eventName, params, null);
        }
    }
}
