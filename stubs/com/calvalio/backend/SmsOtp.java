/*
 * Part of the stand-in for the SDK's back-end server (see BackendServer): SMS one-time codes.
 * send makes a 6-digit code for the role and action, keeps it under a new captcha_key for 5
 * minutes, and hands it to the gateway, which here logs it and keeps it in its outbox as delivered
 * to the role's phone. verify checks a code against its captcha_key; a matched code is used up,
 * and so is one after 5 wrong tries.
 */
package com.calvalio.backend;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class SmsOtp {
    static final long VALID_MILLIS = 5 * 60 * 1000;
    static final int MAX_TRIES = 5;
    /** The phone number bound to every role, from the setting gsc.server.phone. */
    static final String PHONE = System.getProperty("gsc.server.phone", "13800138000");

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Pending> pending = new HashMap<>();
    private String lastCode;

    private static final class Pending {
        String code;
        String roleId;
        String action;
        long expires;
        int tries;
    }

    public synchronized Object send(Map<String, String> params) {
        String roleId = params.get("role_id");
        String action = params.get("action");
        if (isEmpty(roleId) || isEmpty(action)) {
            return BackendServer.answer("400", "缺少参数 role_id 或 action", null);
        }
        Pending p = new Pending();
        p.code = String.format("%06d", random.nextInt(1000000));
        p.roleId = roleId;
        p.action = action;
        p.expires = System.currentTimeMillis() + VALID_MILLIS;
        String captchaKey = UUID.randomUUID().toString();
        pending.put(captchaKey, p);
        lastCode = p.code;
        BackendServer.LOG.info("SMS to " + PHONE + ": verification code " + p.code + " (role " + roleId + ", " + action + ")");
        Map<String, String> data = new LinkedHashMap<>();
        data.put("captcha_key", captchaKey);
        data.put("tel", PHONE.substring(0, 3) + "****" + PHONE.substring(PHONE.length() - 4));
        return BackendServer.answer("0", "success", data);
    }

    public synchronized Object verify(Map<String, String> params) {
        String captchaKey = params.get("captcha_key");
        Pending p = captchaKey == null ? null : pending.get(captchaKey);
        if (p == null || p.expires < System.currentTimeMillis() || !p.roleId.equals(params.get("role_id"))
                || !p.action.equals(params.get("action"))) {
            return BackendServer.answer("500302", "验证码已失效，请重新获取", null);
        }
        if (!p.code.equals(params.get("otp_code"))) {
            if (++p.tries >= MAX_TRIES) {
                pending.remove(captchaKey);
            }
            return BackendServer.answer("500301", "验证码错误", null);
        }
        pending.remove(captchaKey);
        return BackendServer.answer("0", "success", UUID.randomUUID().toString());
    }

    /** The gateway's outbox: the code of the last SMS delivered. */
    public synchronized String lastCode() {
        return lastCode;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
