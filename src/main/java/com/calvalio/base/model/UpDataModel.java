/*
 * Static, publicly writable slots for these identifiers. Each getter only returns its field, so
 * each reads null until some code assigns it, e.g. CommonParamUtils reading bdid().
 */
package com.calvalio.base.model;

/**
 * The game's identifiers sent with the SDK's requests, filled when the SDK starts: the game, the
 * app registered with the authorisation app, and the install's device id (bdid).
 */
public class UpDataModel {
    public static String game_id;
    public static String app_id;
    public static String bdid;

    public static String getGame_id() {
        return game_id;
    }

    public static String getApp_id() {
        return app_id;
    }

    public static String bdid() {
        return bdid;
    }
}
