/*
 * Carries one signed-in SDK user's identity, channel and session data as public mutable fields,
 * and is serializable so it can be stored or passed as a whole. Both constructors set uid,
 * userName, channelId and accessToken. idToken, userState and isSwitchedAccount start from their
 * declared initializers, and every other field starts from the Java default.
 */
package com.jalnovel.android.main.shell.model;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * SDK 用户id
     */
    public String uid;

    /**
     * SDK 用户的昵称
     */
    public String userName;

    /**
     * 本次登录渠道id
     */
    public String channelId;

    /**
     * 访问令牌
     */
    public String accessToken;
    /**
     * 用户头像地址
     */
    public String avatar;

    public String idToken = "";
    public int annualRing;
    /**
     * channelUid 用户所在渠道的帐号
     */
    public String channelUid;
    /**
     * channelToken 用户所在渠道的认证token
     */
    public String channelToken;

    /**
     * channelLoginType 渠道登录类型
     * loginQRCodePlatform 扫码登录时的平台
     */
    public String channelLoginType;
    public String loginQRCodePlatform;
    public int authState;
    /**
     * 用户状态
     */
    public int userState = 0;
    /**
     * 账号是否切换
     */
    public boolean isSwitchedAccount = false;

    public User(String uid, String userName, String channelId, String accessToken) {
        this.uid = uid;
        this.channelId = channelId;
        this.accessToken = accessToken;
        this.userName = userName;
    }

    /**
     * Same as the four-argument form but also fills avatar. With the other constructor, avatar
     * stays null.
     */
    public User(String uid, String userName, String channelId, String accessToken, String avatar) {
        this.uid = uid;
        this.userName = userName;
        this.channelId = channelId;
        this.accessToken = accessToken;
        this.avatar = avatar;
    }
}
