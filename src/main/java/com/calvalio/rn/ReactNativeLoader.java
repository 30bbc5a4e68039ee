/*
 * Process-wide singleton that loads the React Native native library on demand, caches the feature
 * flag that decides whether React is used, and relays the outcome of a plugin load to one
 * listener. The library result and the flag are computed on first call and kept in static
 * AtomicBooleans that stay null until then; refreshFeatureFlag later re-reads the flag into the
 * same object. The PluginLoadTask callbacks all lead into notifyPluginResult, and only a
 * successful load passes a real plugin. Each method except start first calls PatchProxy.proxy and
 * returns that result instead when it reports isSupported.
 */
package com.calvalio.rn;

import android.content.Context;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.pkg.Plugin;
import com.base.trackingdata.Track;
import com.calvalio.base.PluginLoadTask;
import com.calvalio.base.track.TrackParamsBuilder;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * react native 懒加载器
 */
public class ReactNativeLoader extends PluginLoadTask {

    /**
     * volatile lets the double-checked creation in getInstance hand a fully built instance to
     * other threads.
     */
    public static volatile ReactNativeLoader instance;

    public interface PluginLoadListener {
        void onPluginResult(Plugin plugin);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static AtomicBoolean libraryLoaded;
    public static AtomicBoolean reactEnabled;

    public PluginLoadListener listener;

    public static ReactNativeLoader getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17546,
                new Class[0], ReactNativeLoader.class);
        if (result.isSupported) {
            return (ReactNativeLoader) result.result;
        }

        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (ReactNativeLoader.class) {
                if (instance == null) {
                    instance = new ReactNativeLoader();
                }
            }
        }
        return instance;
    }

    // 懒加载SO
    public boolean loadReactLibrary() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17543,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // libraryLoaded is null only before the first attempt, so success or failure is cached and
        // later calls return it without retrying.
        if (libraryLoaded == null) {
            try {
                // SoLoader is reached by reflection: init with the application and false, then
                // loadLibrary of reactnativejni; any throwable, including the class being absent,
                // records false.
                Class soloaderClass = Class.forName("com.facebook.soloader.SoLoader");
                Method init = soloaderClass.getDeclaredMethod("init", Context.class, boolean.class);
                init.setAccessible(true);
                init.invoke(null, CommonUtils.getApplication(), false);

                Method load = soloaderClass.getDeclaredMethod("loadLibrary", String.class);
                load.setAccessible(true);
                load.invoke(null, "reactnativejni");
                libraryLoaded = new AtomicBoolean(true);
            } catch (Throwable ignore) {
                Log.e("libreactnativejni", "libreactnativejni failed");
                ignore.printStackTrace();
                libraryLoaded = new AtomicBoolean(false);
            }
            // 上报结果
            Track.getInstance().reportProductEvent("init", "init.react_native_lib_dir.api",
                    new TrackParamsBuilder.Builder()
                            .put("result", libraryLoaded.get() ? "1" : "0")
                            .build());
        }
        return libraryLoaded.get();
    }

    public void refreshFeatureFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17545, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // Calling isReactEnabled first makes sure reactEnabled exists before set is called on it.
        isReactEnabled();
        reactEnabled.set(FeatureFlagWrapper.getBoolean("gsc_android_use_react", false));
    }

    public boolean isReactEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17544,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The first call reads the flag with false as the default and caches it; later calls
        // return the cached value until refreshFeatureFlag updates it.
        if (reactEnabled == null) {
            reactEnabled = new AtomicBoolean(FeatureFlagWrapper.getBoolean("gsc_android_use_react", false));
        }
        return reactEnabled.get();
    }

    @Override
    public void start() {
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17552, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // Finishing without a success callback reports a null plugin to the listener.
        notifyPluginResult(null);
    }

    @Override
    public void loadPluginFailed(Plugin plugin, PluginException e) {
        if (PatchProxy.proxy(new Object[]{plugin, e}, this, changeQuickRedirect, false, 17551,
                new Class[]{Plugin.class, PluginException.class}, Void.TYPE).isSupported) {
            return;
        }

        if (e != null) {
            e.printStackTrace();
        }
        // Failure, like finish, reports a null plugin; only loadPluginSuccess passes a real one.
        notifyPluginResult(null);
    }

    @Override
    public void loadPluginSuccess(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 17549, new Class[]{Plugin.class},
                Void.TYPE).isSupported) {
            return;
        }

        notifyPluginResult(plugin);
    }

    public final void notifyPluginResult(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 17550, new Class[]{Plugin.class},
                Void.TYPE).isSupported) {
            return;
        }

        // The listener is read into a local and cleared after notifying, so it fires at most once
        // per assignment, and later results are dropped until a new listener is set.
        final PluginLoadListener pluginLoadListener = listener;
        if (pluginLoadListener != null) {
            pluginLoadListener.onPluginResult(plugin);
            listener = null;
        }
    }
}
