/*
 * Tests the React Native container reached through IRnService. service and launch are shared
 * helpers, also used by GscRnServiceImplTest: they get the provider from the router, initialise RN
 * for "app1", call launchBiz, and build a GscReactActivity from the intent it started. The tests
 * call the bridge module, raise exceptions in the React context, and start CommonReactActivity
 * with its extras missing.
 */
package com.calvalio.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.base.rn.RnBundleInfo;
import com.base.rn.page.CommonReactActivity;
import com.base.router.launcher.Router;
import com.calvalio.rn.service.IRnService;
import com.calvalio.rn.service.callback.FuncRegister;
import com.calvalio.rn.service.callback.IReactDowngradeCallback;
import com.facebook.react.bridge.DynamicFromObject;
import com.facebook.react.bridge.ReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The container opened through IRnService.launchBiz: JavaScript's bridge calls, and a native
 * module's exception; and the common container started without its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class GscReactActivityTest {

    /** The SDK's way in: the provider from the router, RN set up, the module launched. */
    public static IRnService service() {
        IRnService service = Router.getInstance().navigation(IRnService.class);
        service.initRn(RuntimeEnvironment.getApplication(), "app1");
        return service;
    }

    public static GscReactActivity launch(String module, Bundle extras) {
        // launchBiz must return true. The activity is then built from the next intent the shadow
        // application recorded, so an earlier start that was never read would be picked up
        // instead.
        assertTrue(service().launchBiz(module, extras));
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(GscReactActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    static ReactContext context(GscReactActivity activity) {
        // Native modules and handleException are reached through the current context of the
        // activity's own instance manager.
        return activity.getGscReactInstanceManager().getCurrentReactContext();
    }

    @Test
    public void bridgeCallClosesTheContainer() {
        GscReactActivity activity = launch("PwdLogin", new Bundle());
        List<Object> answers = new ArrayList<>();
        GscRnBridgeModule bridge = context(activity).getNativeModule(GscRnBridgeModule.class);

        // An unknown module and an unknown method each answer code 1 with their message and leave
        // the container open. Only GscContainerModule.closeCurRnContainer answers code 0 and
        // finishes it.
        bridge.invokeNativeMethod("NoSuchModule", "closeCurRnContainer", new DynamicFromObject(null), a -> answers.add(a[0]));
        bridge.invokeNativeMethod("GscContainerModule", "noSuchMethod", new DynamicFromObject(null), a -> answers.add(a[0]));
        assertTrue(!activity.isFinishing());
        bridge.invokeNativeMethod("GscContainerModule", "closeCurRnContainer", new DynamicFromObject(null), a -> answers.add(a[0]));

        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("{\"code\":1,\"msg\":\"module not found\"}", "{\"code\":1,\"msg\":\"method not found\"}",
                "{\"code\":0,\"msg\":\"success\"}"), answers);
    }

    @Test
    public void commonContainerWithoutItsExtrasCloses() {
        // The bundle path is valid, but the main component name is empty, which counts as missing
        // just like having no extras at all.
        Intent noName = CommonReactActivity.getIntent(RuntimeEnvironment.getApplication(), "",
                "rn_bundles/PwdLogin.android.bundle", RnBundleInfo.BundleType.ASSERT);

        assertTrue(Robolectric.buildActivity(CommonReactActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(CommonReactActivity.class, noName).setup().get().isFinishing());
    }

    @Test
    public void nativeModuleExceptionClosesAndDowngradesOnce() {
        List<String> downgrades = new ArrayList<>();
        Bundle extras = new Bundle();
        // The callback is registered with FuncRegister and only its integer id travels in the
        // extras, under __CB__ID__.
        extras.putInt("__CB__ID__", FuncRegister.INSTANCE.register(
                (IReactDowngradeCallback) (path, t) -> downgrades.add(path + " " + t.getMessage())));
        GscReactActivity activity = launch("PwdLogin", extras);

        context(activity).handleException(new IllegalStateException("boom"));
        // A second exception must not downgrade again, so downgrades holds a single entry: the
        // bundle path and the first message.
        context(activity).handleException(new IllegalStateException("again"));

        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("rn_bundles/PwdLogin.android.bundle boom"), downgrades);
    }
}
