/*
 * Checks incoming JSON signals against the current user and forwards matching ones, as a Bundle,
 * to one registered callback. triggerSignal parses and validates the text, and sendSignal wraps
 * the signal object under the "signal" key. The shared singleton's onSignal then hands the Bundle
 * to the stored callback, reporting tracking events along the way. Signals are delivered only once
 * the singleton exists, which getInstance or setXSignalCallback creates.
 */
package com.calvalio.base.xsign;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.track.TrackParamsBuilder;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;

import org.json.JSONObject;

public class XSignalCallbackHolder implements XSignalCallback {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile XSignalCallbackHolder instance;

    /**
     * The single receiver; setXSignalCallback replaces it, and null stops delivery.
     */
    public XSignalCallback callback;

    public static XSignalCallbackHolder getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14450, 
new Class[0], XSignalCallbackHolder.class);
        if(result.isSupported) {
            return (XSignalCallbackHolder)result.result;
        }
        if (instance == null) {
            synchronized (XSignalCallbackHolder.class) {
                if (instance == null) {
                    instance = new XSignalCallbackHolder();
                }
            }
        }
        return instance;
    }

    /**
     * 将信号封装为 Bundle 并分发给当前实例
     */
    public static void sendSignal(JSONObject object){
        if(PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 14452, 
new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        String signal = object.toString();
        Bundle bundle = new Bundle();
        bundle.putString("signal", signal);
        // The field is read directly instead of through getInstance, so a signal that arrives
        // before any instance exists is dropped without a report.
        if(instance != null){
            instance.onSignal(bundle);
        }
    }

    /**
     * 解析收到的信号，校验 uid 和 role_id 后分发
     */
    public static void triggerSignal(String jsonStr){
        if(PatchProxy.proxy(new Object[]{jsonStr}, null, changeQuickRedirect, true, 14451, 
new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        try {
            // Empty input, or a missing data or signal object, returns without any tracking
            // report.
            if(TextUtils.isEmpty(jsonStr)){
                return;
            }
            JSONObject json = new JSONObject(jsonStr);
            JSONObject data = json.optJSONObject("data");
            if(data == null){
                return;
            }
            JSONObject signal = data.optJSONObject("signal");
            if(signal == null){
                return;
            }
            // Every well-formed signal is reported before the user check, so its receipt is
            // tracked even when it is rejected.
            TrackReporter.report("xsignal.receive_signal.custom", TrackParamsBuilder.newBuilder()
                    .put("data", signal.toString())
                    .build());
            String uid = UpDataModel.getUid();
            String roleId = UpDataModel.getRoleId();
            // getString throws when uid is absent, and the catch below reports that. A missing
            // role_id becomes the empty string and skips the role check. Example: local uid u1 and
            // role r1; a signal with uid u1 and no role_id is sent, but one with role_id r2 is
            // reported as a mismatch.
            String signalUid = signal.getString("uid");
            String signalRoleId = signal.optString("role_id", "");
            // 判断uid 和 roleId 是否相等，如果相等则触发信号。 如果信号中的 role_id 为空，则不判断roleId
            if(uid.equals(signalUid) && (TextUtils.isEmpty(signalRoleId) || roleId.equals(signalRoleId))){
                sendSignal(signal);
            }else{
                TrackReporter.report("xsignal.receive_signal.error", TrackParamsBuilder.newBuilder()
                        .put("message", "uid or role_id not same")
                        .build());
            }
        }catch (Throwable e){
            // Parse and lookup failures end here and are reported with the exception message.
            TrackReporter.report("xsignal.receive_signal.error", TrackParamsBuilder.newBuilder()
                    .put("message", e.getMessage())
                    .build());
        }
    }

    /**
     * Reports the registration and creates the singleton if needed, so later sendSignal calls can
     * deliver.
     */
    public static void setXSignalCallback(XSignalCallback cb){
        if(PatchProxy.proxy(new Object[]{cb}, null, changeQuickRedirect, true, 14453, 
new Class[]{XSignalCallback.class}, void.class).isSupported) {
            return;
        }
        TrackReporter.report("xsignal.set_callback.custom", new HashMap<String, String>());
        getInstance().callback = cb;
    }

    public XSignalCallback getCallback(){
        return callback;
    }


    @Override
    public void onSignal(Bundle bundle) {
        if(PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 14454, 
new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // A Throwable from the callback is caught and reported under the same error event as
        // receive failures.
        try {
            TrackReporter.report("xsignal.on_signal.custom", new HashMap<String, String>());
            if(callback != null){
                callback.onSignal(bundle);
            }
        }catch (Throwable e){
            TrackReporter.report("xsignal.receive_signal.error", TrackParamsBuilder.newBuilder()
                    .put("message", e.getMessage())
                    .build());
        }
    }
    /**
     * Passed to every PatchProxy.proxy call in this class; Java allows the static field to be
     * declared after the methods that use it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
