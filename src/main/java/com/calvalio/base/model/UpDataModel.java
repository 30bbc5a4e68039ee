package com.calvalio.base.model;

/**
 * The game's identifiers sent with the SDK's requests, filled when the SDK starts.
 */
public class UpDataModel {
    public static String game_id;

    public static String getGame_id() {
        return game_id;
    }
}
