/*
 * Part of the stand-in for the SDK's back-end server (see BackendServer): QR-code login.
 * ticket hands the game's login screen a new ticket, valid for validMillis, with the text its QR
 * code carries. A second, logged-in device that scans the code calls scan, then confirm with its
 * user and platform (sdk_type). status answers the polling screen: 710002 not yet scanned, 710003
 * scanned and waiting for the confirmation, 710001 expired or unknown, "0" confirmed with the user
 * (uid and a new access_key) and sdk_type; a confirmed ticket is used up by that answer.
 */
package com.calvalio.backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class QrLogin {
    static final String EXPIRED = "710001";
    static final String NOT_SCANNED = "710002";
    static final String SCANNED = "710003";

    /** How long a ticket is valid; 3 minutes unless the setting gsc.server.qrcode.valid (ms) says. */
    public volatile long validMillis = Long.getLong("gsc.server.qrcode.valid", 3 * 60 * 1000);

    private final Map<String, Ticket> tickets = new HashMap<>();

    private static final class Ticket {
        long expires;
        boolean scanned;
        String uid;
        String sdkType;
    }

    public synchronized Object ticket(Map<String, String> params) {
        Ticket t = new Ticket();
        t.expires = System.currentTimeMillis() + validMillis;
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(ticket, t);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("ticket", ticket);
        data.put("url", "gsc://qrcode/login?ticket=" + ticket);
        return BackendServer.answer("0", "success", data);
    }

    public synchronized Object status(Map<String, String> params) {
        String ticket = params.get("ticket");
        Ticket t = live(ticket);
        if (t == null) {
            return BackendServer.answer(EXPIRED, "二维码已失效，请刷新", null);
        }
        if (t.uid == null) {
            return t.scanned ? BackendServer.answer(SCANNED, "已扫码，请在手机上确认", null)
                    : BackendServer.answer(NOT_SCANNED, "未扫码", null);
        }
        tickets.remove(ticket);
        Map<String, String> user = new LinkedHashMap<>();
        user.put("uid", t.uid);
        user.put("access_key", UUID.randomUUID().toString().replace("-", ""));
        Map<String, Object> answer = BackendServer.answer("0", "success", user);
        answer.put("sdk_type", t.sdkType);
        return answer;
    }

    /** The second device read the code. */
    public synchronized Object scan(Map<String, String> params) {
        Ticket t = live(params.get("ticket"));
        if (t == null) {
            return BackendServer.answer(EXPIRED, "二维码已失效，请刷新", null);
        }
        t.scanned = true;
        return BackendServer.answer("0", "success", null);
    }

    /** The second device's user confirmed the login on it. */
    public synchronized Object confirm(Map<String, String> params) {
        Ticket t = live(params.get("ticket"));
        String uid = params.get("uid");
        if (t == null || !t.scanned) {
            return BackendServer.answer(EXPIRED, "二维码已失效，请刷新", null);
        }
        if (uid == null || uid.isEmpty()) {
            return BackendServer.answer("400", "缺少参数 uid", null);
        }
        t.uid = uid;
        t.sdkType = params.get("sdk_type");
        return BackendServer.answer("0", "success", null);
    }

    /** The ticket while it is valid, else null (an expired one is dropped). */
    private Ticket live(String ticket) {
        Ticket t = ticket == null ? null : tickets.get(ticket);
        if (t != null && t.expires < System.currentTimeMillis()) {
            tickets.remove(ticket);
            return null;
        }
        return t;
    }
}
