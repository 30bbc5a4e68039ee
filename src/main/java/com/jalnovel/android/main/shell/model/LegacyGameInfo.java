/*
 * Loads the game's app id, merchant id, server id, server name and channel id using the same
 * two-path scheme as ChannelInfo. For a parent package it reads a Base64-encoded JSON asset;
 * otherwise, or when that read fails, it reads manifest meta-data. init fills the fields, while
 * the four-argument constructor and the setters set them directly without it. Every meta-data read
 * goes through String.valueOf, so an absent key becomes the text "null".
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

public class LegacyGameInfo {

    public static final String ONE_IS_PARENT_PACKAGE = "ONE_IS_PARENT_PACKAGE";

    public static final String META_APP_ID = "ONE_APPID";
    public static final String META_MERCHANT_ID = "ONE_MERCHANTID";
    public static final String META_SERVER_ID = "ONE_SERVERID";
    public static final String META_SERVER_NAME = "ONE_SERVERNAME";
    public static final String META_CHANNEL_ID = "ONE_CHANNELID";

    /**
     * This is the same asset name ChannelInfo opens, so both classes parse one file, each taking
     * its own keys from the "android" object.
     */
    public static final String GAME_INFO_FILE = "ONE_SDK.txt";
    private String gameId;
    private String merchantId;
    private String serverId;
    private String serverName;
    private String channelId;

    /**
     * serverName stays null, since this constructor has no parameter for it.
     */
    public LegacyGameInfo(String appId, String merId, String serId, String channelId) {
        gameId = appId;
        merchantId = merId;
        this.serverId = serId;
        this.channelId = channelId;
    }

    public LegacyGameInfo() {

    }


    public void init(Context context) {
        boolean isParentPackage = false;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A null metaData throws here; the exception is caught and the flag stays false, which
            // selects the meta-data path.
            isParentPackage = "1".equals(applicationInfo.metaData.get(ONE_IS_PARENT_PACKAGE));
        } catch (Throwable e) {
        }
        if (isParentPackage) {
            // Parent packages carry their parameters as Base64-encoded JSON in the assets
            try {
                InputStream inputStream = context.getAssets().open(GAME_INFO_FILE);
                BufferedReader br = new BufferedReader(new InputStreamReader(new Base64InputStream(inputStream, android.util.Base64.DEFAULT), StandardCharsets.UTF_8));
                StringBuilder stringBuilder = new StringBuilder();
                String line = null;
                while ((line = br.readLine()) != null) {
                    stringBuilder.append(line);
                }
                // The JSON keys here are literals. A missing key throws and sends control to
                // readParameterFromMeta, which overwrites every field whenever metaData is
                // present.
                JSONObject jsonObject = new JSONObject(stringBuilder.toString()).getJSONObject("android");
                gameId = jsonObject.getString("appId");
                merchantId = jsonObject.getString("merchantId");
                serverId = jsonObject.getString("serverId");
                serverName = jsonObject.getString("serverName");
                channelId = jsonObject.getString("channelId");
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
            gameId = String.valueOf(applicationInfo.metaData.get(META_APP_ID));
            merchantId = String.valueOf(applicationInfo.metaData.get(META_MERCHANT_ID));
            serverId = String.valueOf(applicationInfo.metaData.get(META_SERVER_ID));
            serverName = String.valueOf(applicationInfo.metaData.get(META_SERVER_NAME));
            channelId = String.valueOf(applicationInfo.metaData.get(META_CHANNEL_ID));
        } catch (Exception e) {
            // Only Exception is caught here. A null metaData throws NullPointerException, which is
            // still caught and leaves all five fields unchanged.
            e.printStackTrace();
        }
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
