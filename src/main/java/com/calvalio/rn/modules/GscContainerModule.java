/*
 * Bridge handler, registered under the name GscContainerModule, that closes the activity hosting
 * the calling React Native page. closeCurRnContainer tries three ways in order: a direct finish on
 * an AppReactActivity, a reflective finish when the class name equals CommonReactActivity or
 * AppReactActivity exactly, and then a finish on a DebugRNActivity. It reports code 0 with
 * "success" from the first way that works, or code 1 if none does.
 */
package com.calvalio.rn.modules;

import android.app.Activity;
import android.content.Context;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.IBridgeHandler;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.annotations.GscModule;
import com.base.rn.AppReactActivity;
import com.base.rn.page.CommonReactActivity;
import com.gs.base.rnContainerDebug.DebugRNActivity;

import java.lang.reflect.Method;

/**
 * 关闭当前rn容器
 */
@GscModule(name = "GscContainerModule")
public class GscContainerModule extends BaseBridgeHandler {

    /**
     * This matches the name given in the GscModule annotation.
     */
    public static final String name = "GscContainerModule";

    public void closeCurRnContainer(Context context, IBridgeHandler.BridgeCallback callback) {
        if (context instanceof AppReactActivity) {
            AppReactActivity appReactActivity = (AppReactActivity) context;
            appReactActivity.finish();
            callback.onResult(new InvocationResultBean(0, "success").toString());
            return;
        }

        // The comparison uses exact runtime class names, so subclasses do not match here; an exact
        // AppReactActivity has already returned through the instanceof check above.
        if (context.getClass().getName().equals(CommonReactActivity.class.getName())
                || context.getClass().getName().equals(AppReactActivity.class.getName())) {
            try {
                // This looks up finish as declared on Activity and invokes it on the context; if
                // that throws, the trace is printed and control falls through to the debug check.
                Method method = Activity.class.getDeclaredMethod("finish");
                method.invoke(context);
                callback.onResult(new InvocationResultBean(0, "success").toString());
                return;
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

        // Any Throwable from this branch is ignored, so execution still reaches the failure result
        // below.
        try {
            if (context instanceof DebugRNActivity) {
                DebugRNActivity debugRNActivity = (DebugRNActivity) context;
                debugRNActivity.finish();
                callback.onResult(new InvocationResultBean(0, "success").toString());
                return;
            }
        } catch (Throwable e) {

        }

        // This is reached only when no branch finished the activity, so the callback always gets
        // exactly one result.
        callback.onResult(new InvocationResultBean(1, "close rn container fail").toString());
    }

}
