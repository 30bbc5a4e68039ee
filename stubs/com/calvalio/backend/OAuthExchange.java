/*
 * Part of the stand-in for the SDK's back-end server (see BackendServer): login through the
 * authorisation app. authorize stands for the authorisation app's platform: it grants a one-time
 * token for one of its accounts, valid 5 minutes (what the app hands back as "code" or
 * "access_key"). exchange (/api/external/token.exchange/v3) takes such a token once and answers
 * the SDK user bound to that account, made on the account's first login (is_new "true"), with a
 * new session key; the answer is the user itself, flat, in the envelope's code and message.
 */
package com.calvalio.backend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OAuthExchange {
    static final long VALID_MILLIS = 5 * 60 * 1000;

    private final Map<String, String> grantAccounts = new HashMap<>();
    private final Map<String, Long> grantExpiry = new HashMap<>();
    private final Map<String, String> uids = new HashMap<>();
    private long nextUid = 10000001;

    /** The platform grants a token for its account. */
    public synchronized String authorize(String account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        grantAccounts.put(token, account);
        grantExpiry.put(token, System.currentTimeMillis() + VALID_MILLIS);
        return token;
    }

    public synchronized Object exchange(Map<String, String> params) {
        String token = params.get("access_key");
        String account = token == null ? null : grantAccounts.remove(token);
        Long expiry = token == null ? null : grantExpiry.remove(token);
        if (account == null || expiry < System.currentTimeMillis()) {
            return BackendServer.answer("500002", "授权已失效，请重新授权", null);
        }
        boolean isNew = !uids.containsKey(account);
        if (isNew) {
            uids.put(account, String.valueOf(nextUid++));
        }
        Map<String, Object> user = BackendServer.answer("0", "success", null);
        user.put("uid", uids.get(account));
        user.put("access_key", UUID.randomUUID().toString().replace("-", ""));
        user.put("is_new", String.valueOf(isNew));
        return user;
    }
}
