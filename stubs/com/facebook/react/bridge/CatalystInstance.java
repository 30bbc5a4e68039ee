// Stand-in for React Native's com.facebook.react.bridge.CatalystInstance. No JavaScript runs on a
// desktop JVM: the scripts it is given and the calls made into JavaScript are recorded, in order,
// for whoever looks at what the app would have run. Each script is read first; a missing one fails
// as it does in React Native.
package com.facebook.react.bridge;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalystInstance {

    /** A call into JavaScript: module, method and arguments. */
    public static final class JSCall {
        public final String module;
        public final String method;
        public final List<Object> args;

        JSCall(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args == null ? new ArrayList<>() : Arrays.asList(args);
        }
    }

    private final List<String> loadedScripts = new ArrayList<>();
    private final List<JSCall> jsCalls = new ArrayList<>();
    private final Map<Class<?>, NativeModule> nativeModules = new LinkedHashMap<>();
    private final NativeModuleCallExceptionHandler exceptionHandler;

    public CatalystInstance(NativeModuleCallExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
        // loadSynchronously is ignored here and in loadScriptFromFile; React Native passes it on
        // to its native loader.
        String assetName = assetURL.substring("assets://".length());
        try (InputStream script = assetManager.open(assetName)) {
            script.readAllBytes();
        } catch (IOException e) {
            throw new RuntimeException("Unable to load script from assets '" + assetName
                    + "'. Make sure your bundle is packaged correctly or you're running a packager server.", e);
        }
        loadedScripts.add(assetURL);
    }

    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        try {
            Files.readAllBytes(Paths.get(fileName));
        } catch (IOException e) {
            throw new RuntimeException("Could not open file " + fileName, e);
        }
        // The file path is recorded and sourceURL is ignored, whereas React Native keeps sourceURL
        // as the script's source URL.
        loadedScripts.add(fileName);
    }

    /** Every script source given, in load order ("assets://..." for assets, else the file path or packager URL). */
    public List<String> getLoadedScripts() {
        return loadedScripts;
    }

    public List<JSCall> getJSCalls() {
        return jsCalls;
    }

    public void callFunction(String module, String method, Object... args) {
        jsCalls.add(new JSCall(module, method, args));
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    callFunction(type.getSimpleName(), method.getName(), args);
                    return null;
                });
    }

    public void addNativeModule(NativeModule module) {
        nativeModules.put(module.getClass(), module);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> type) {
        return type.cast(nativeModules.get(type));
    }

    void handleException(Exception e) {
        if (exceptionHandler == null) {
            throw new RuntimeException(e);
        }
        exceptionHandler.handleException(e);
    }
}
