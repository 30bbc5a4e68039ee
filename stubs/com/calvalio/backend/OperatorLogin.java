/*
 * Part of the stand-in for the SDK's back-end server (see BackendServer): one-key (carrier) login.
 * The carrier's token is redeemed with the carrier's gateway for the SIM's number; here the gateway
 * is the carrier setting the one-key SDK stand-in reads (gsc.operator.token issued for
 * gsc.operator.phone). The number's account is found, or made on its first login (is_new "true"),
 * and answered with a new session key, in the shape UserInfoModel reads.
 */
package com.calvalio.backend;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OperatorLogin {
    private final Map<String, String> uidByPhone = new HashMap<>();
    private long nextUid = 100000;

    public synchronized Object login(Map<String, String> params) {
        String token = params.get("token");
        if (!Arrays.asList("mobile", "telecom", "unicom").contains(params.get("operator"))
                || token == null || token.isEmpty()) {
            return BackendServer.answer("400", "缺少参数 operator 或 token", null);
        }
        String phone = System.getProperty("gsc.operator.phone", "");
        if (!token.equals(System.getProperty("gsc.operator.token")) || phone.isEmpty()) {
            return BackendServer.answer("500402", "本机号码校验失败，请使用其他方式登录", null);
        }
        String uid = uidByPhone.get(phone);
        boolean isNew = uid == null;
        if (isNew) {
            uid = String.valueOf(nextUid++);
            uidByPhone.put(phone, uid);
        }
        Map<String, Object> answer = BackendServer.answer("0", "success", null);
        answer.put("uid", uid);
        answer.put("access_key", UUID.randomUUID().toString());
        answer.put("is_new", String.valueOf(isNew));
        return answer;
    }
}
