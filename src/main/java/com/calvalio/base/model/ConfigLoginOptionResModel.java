/*
 * Holds only the option's type string.
 */
package com.calvalio.base.model;

/**
 * One login option of the SDK's config, e.g. loginType "QRCODE_PINK_APP" or "QRCODE_GAME_APP".
 */
public class ConfigLoginOptionResModel {
    public String loginType;
}
