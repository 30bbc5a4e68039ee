/*
 * Static helpers that pass a bundle's location to a CatalystInstance, from assets or from a file.
 */
package com.base.rn;

import android.content.Context;

import com.facebook.react.bridge.CatalystInstance;

public class LoadRnBundleHelper {

    public static void loadScriptFromAssets(Context context,
                                            CatalystInstance instance,
                                            String assetUrl,
                                            String sourceUrl,
                                            boolean synchronously) {
        if (!sourceUrl.startsWith("assets://")){
            sourceUrl = "assets://"+sourceUrl;
        }
        instance.loadScriptFromAssets(context.getAssets(), sourceUrl, synchronously);
    }

    public static void loadScriptFromFile(CatalystInstance instance,
                                          String fileName,
                                          String assetUrl, String sourceUrl,
                                          boolean synchronously) {
        // assetUrl is passed as the file path argument, and sourceUrl as the source URL.
        instance.loadScriptFromFile(assetUrl,sourceUrl,synchronously);
    }
}
