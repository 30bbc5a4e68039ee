/*
 * Part of the stand-in for the SDK's back-end server (see BackendServer): the accounts it holds
 * and the account-and-password login. Accounts come from the setting gsc.server.accounts
 * ("account:password" pairs separated by commas); each gets a uid. A login with a held pair
 * answers the user (uid, a new access_key) in the envelope; any other pair answers 500002.
 */
package com.calvalio.backend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Accounts {
    static final String WRONG_PAIR = "500002";

    private final Map<String, String[]> accounts = new HashMap<>();
    private int nextUid = 10001;

    public Accounts() {
        for (String pair : System.getProperty("gsc.server.accounts", "demo:demo1234").split(",")) {
            int colon = pair.indexOf(':');
            if (colon > 0) {
                add(pair.substring(0, colon).trim(), pair.substring(colon + 1).trim());
            }
        }
    }

    /** Holds the account with this password; returns its uid. */
    public synchronized String add(String account, String password) {
        String uid = String.valueOf(nextUid++);
        accounts.put(account, new String[]{password, uid});
        return uid;
    }

    public synchronized Object login(Map<String, String> params) {
        String account = params.get("account");
        String pwd = params.get("pwd");
        if (account == null || account.isEmpty() || pwd == null || pwd.isEmpty()) {
            return BackendServer.answer("400", "请输入账号和密码", null);
        }
        String[] held = accounts.get(account);
        if (held == null || !held[0].equals(pwd)) {
            return BackendServer.answer(WRONG_PAIR, "账号或密码错误", null);
        }
        Map<String, Object> user = BackendServer.answer("0", "success", null);
        user.put("uid", held[1]);
        user.put("access_key", UUID.randomUUID().toString().replace("-", ""));
        user.put("is_new", "0");
        return user;
    }
}
