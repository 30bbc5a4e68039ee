/*
 * Loads the channel, game, brand, area and SDK version identifiers for the installed package; the
 * getters return null until init has run. If the manifest meta-data flag ONE_IS_PARENT_PACKAGE is
 * the string "1", init reads a Base64-encoded JSON asset and takes its values from the "android"
 * object. Otherwise, or when that read fails, readParameterFromMeta takes them from manifest
 * meta-data. The SDK version is read from meta-data on both paths, and setSdkVersionName can
 * replace it afterwards.
 */
package com.jalnovel.android.main.shell.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64InputStream;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class ChannelInfo {
    /**
     * These are manifest meta-data keys used by readParameterFromMeta; ONE_SDK_VERSION is also
     * read on the asset path.
     */
    private static final String META_KEY_GLOBAL_CHANNEL_ID = "ONE_GLOBAL_CHANNEL_ID";
    private static final String META_KEY_GLOBAL_GAME_ID = "ONE_GLOBAL_GAME_ID";
    private static final String META_KEY_GLOBAL_BRAND_ID = "ONE_GLOBAL_BRAND_ID";
    private static final String META_KEY_GLOBAL_AREA_ID = "ONE_GLOBAL_AREA_ID";
    private static final String META_KEY_GLOBAL_CHANNEL_NAME = "ONE_GLOBAL_CHANNEL_NAME";
    private static final String ONE_SDK_VERSION = "ONE_SDK_VERSION";

    /**
     * These are keys inside the asset's "android" JSON object. getString throws if any one is
     * missing, which sends init to the meta-data path.
     */
    private static final String GLOBAL_CHANNEL_ID = "globalChannelId";
    private static final String GLOBAL_GAME_ID = "global_game_id";
    private static final String BRAND_ID = "brandId";
    private static final String AREA_ID = "areaId";
    private static final String GLOBAL_CHANNEL_NAME = "globalChannelName";

    private String globalChannelId;
    private String globalGameId;
    private String brandId;
    private String areaId;
    private String globalChannelName;
    private String sdkVersionName;

    public ChannelInfo() {
    }

    public void init(Context context) {
        boolean isParentPackage = false;
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The flag must be the String "1": a manifest value of 1 is parsed into an Integer by
            // the platform and fails equals, so that package counts as non-parent. A manifest
            // without meta-data leaves metaData null; the resulting exception is swallowed and the
            // flag stays false.
            isParentPackage = "1".equals(applicationInfo.metaData.get("ONE_IS_PARENT_PACKAGE"));
        } catch (Throwable e) {
        }
        if (isParentPackage) {
            // Parent packages carry their parameters as Base64-encoded JSON in the assets
            try {
                InputStream inputStream = context.getAssets().open("ONE_SDK.txt");
                // Base64InputStream decodes the asset as it is read, so readLine returns decoded
                // JSON text, and the lines are joined without separators.
                BufferedReader br = new BufferedReader(new InputStreamReader(new Base64InputStream(inputStream, android.util.Base64.DEFAULT), StandardCharsets.UTF_8));
                StringBuilder stringBuilder = new StringBuilder();
                String line = null;
                while ((line = br.readLine()) != null) {
                    stringBuilder.append(line);
                }
                // Malformed JSON or a missing key throws JSONException, caught below. Fields
                // already set from the asset are then overwritten from meta-data, except
                // globalChannelId when its meta-data key is absent.
                JSONObject jsonObject = new JSONObject(stringBuilder.toString()).getJSONObject("android");
                globalChannelId = jsonObject.getString(GLOBAL_CHANNEL_ID);
                globalGameId = jsonObject.getString(GLOBAL_GAME_ID);
                brandId = jsonObject.getString(BRAND_ID);
                areaId = jsonObject.getString(AREA_ID);
                globalChannelName = jsonObject.getString(GLOBAL_CHANNEL_NAME);
                // applicationInfo is non-null here, because isParentPackage can be true only after
                // getApplicationInfo has succeeded.
                sdkVersionName = String.valueOf(applicationInfo.metaData.get(ONE_SDK_VERSION));
            } catch (Exception e) {
                readParameterFromMeta(context);
            }
        } else {
            readParameterFromMeta(context);
        }
    }

    private void readParameterFromMeta(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Only the channel id is guarded. When its key is absent, the earlier value stays:
            // null, or the value from the asset after a failed asset read.
            Object object = applicationInfo.metaData.get(META_KEY_GLOBAL_CHANNEL_ID);
            if (object != null) {
                globalChannelId = String.valueOf(object);
            }
            // String.valueOf turns a missing key into the four-character text "null" rather than a
            // null reference, so a getter can return "null".
            globalGameId = String.valueOf(applicationInfo.metaData.get(META_KEY_GLOBAL_GAME_ID));
            brandId = String.valueOf(applicationInfo.metaData.get(META_KEY_GLOBAL_BRAND_ID));
            areaId = String.valueOf(applicationInfo.metaData.get(META_KEY_GLOBAL_AREA_ID));
            globalChannelName = String.valueOf(applicationInfo.metaData.get(META_KEY_GLOBAL_CHANNEL_NAME));
            sdkVersionName = String.valueOf(applicationInfo.metaData.get(ONE_SDK_VERSION));
        } catch (Throwable e) {
            // Any failure, such as metaData being null, stops the assignments at that point and
            // leaves the remaining fields as they were.
            e.printStackTrace();
        }
    }

    /**
     * Replaces the version taken from meta-data; a later init call reads it from meta-data again.
     */
    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public String getGlobalChannelId() {
        return globalChannelId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getGlobalGameId() {
        return globalGameId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getGlobalChannelName() {
        return globalChannelName;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }
}
