/*
 * One singleton keeps host lists that several models read live and reorder. getApiUrls hands out
 * the shared API list, and lines maps the sms key to SMS_URLS. markFailedHost and switchApiUrls
 * edit a list in place, holding a lock on that list. The host setting is read when the class
 * loads; the quick config and the agreement flag are read on each call.
 */
package com.calvalio.base;

import com.calvalio.base.model.ConfigLoginOptionResModel;
import com.calvalio.base.model.ConfigResModel;

import com.google.gson.Gson;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The SDK's server hosts ("lines"). They come from the setting HOSTS_SETTING, a system property
 * holding one or more base URLs separated by commas; without it, DEFAULT_HOSTS (the local back-end
 * server's default address). A failed host goes to the end of its list; a switch reported by the
 * HTTP client replaces the list's order.
 */
public class GSCBaseConfig {
    public static final String HOSTS_SETTING = "gsc.hosts";
    public static final String DEFAULT_HOSTS = "http://127.0.0.1:8765";
    private static final String SMS_LINE_KEY = "sms";
    public static final String QUICK_CONFIG_SETTING = "gsc.quick_config";
    public static final String GAME_CENTER_AGREEMENT_HIDDEN_SETTING = "gsc.game_center_agreement_hidden";

    /**
     * SMS_URLS and API_URLS are two separate lists built from the same setting, so reordering one
     * leaves the other unchanged.
     */
    public static final List<String> SMS_URLS = hostsFromSetting();
    private static final List<String> API_URLS = hostsFromSetting();

    private static final GSCBaseConfig INSTANCE = new GSCBaseConfig();
    private final Map<String, List<String>> lines = new HashMap<>();
    private final List<ConfigLoginOptionResModel> loginOptions = new ArrayList<>();

    private GSCBaseConfig() {
        // Only the sms key is mapped; reportFailedHost and updateLines with any other key find
        // null and do nothing.
        lines.put(SMS_LINE_KEY, SMS_URLS);
    }

    public static GSCBaseConfig getInstance() {
        return INSTANCE;
    }

    private static List<String> hostsFromSetting() {
        List<String> hosts = new LinkedList<>();
        for (String host : System.getProperty(HOSTS_SETTING, DEFAULT_HOSTS).split(",")) {
            if (!host.trim().isEmpty()) {
                hosts.add(host.trim());
            }
        }
        return hosts;
    }

    /** The key under which the current hosts are kept. */
    public String getLineKey() {
        return SMS_LINE_KEY;
    }

    /**
     * Moves a host that gave no usable answer to the end of the lines under key. The host is given
     * as scheme://host, so a line matches whatever its port.
     */
    public void reportFailedHost(String key, String host) {
        markFailedHost(lines.get(key), host);
    }

    /** The hosts of the SDK's API (login and the like). */
    public List<String> getApiUrls() {
        return API_URLS;
    }

    /** Moves a failed host (scheme://host) to the end of the given lines, as reportFailedHost. */
    public void markFailedHost(List<String> hosts, String host) {
        if (hosts != null) {
            synchronized (hosts) {
                for (String line : new ArrayList<>(hosts)) {
                    URI uri = URI.create(line);
                    if (host.equals(uri.getScheme() + "://" + uri.getHost())) {
                        hosts.remove(line);
                        hosts.add(line);
                    }
                }
            }
        }
    }

    /** Replaces the lines under key, in place, by the given hosts in their order. */
    public void updateLines(String key, List<String> newLines) {
        switchApiUrls(lines.get(key), newLines);
    }

    /** Replaces the given lines, in place, by the new hosts in their order. */
    public void switchApiUrls(List<String> hosts, List<String> newLines) {
        if (hosts != null && newLines != null && !newLines.isEmpty()) {
            synchronized (hosts) {
                // A null or empty new list leaves the hosts as they are, so a switch never empties
                // them.
                hosts.clear();
                hosts.addAll(newLines);
            }
        }
    }

    /** The login options of the SDK's config; empty while no config holds any. */
    public List<ConfigLoginOptionResModel> getLoginOptions() {
        return loginOptions;
    }

    /**
     * The one-key login part of the SDK's configuration, from the setting QUICK_CONFIG_SETTING (a
     * system property holding it as JSON, e.g. {"quick_login_switch":"true","mobile_appid":"..."});
     * null without it.
     */
    public ConfigResModel.QuickConfigInfo getQuickConfigInfo() {
        String json = System.getProperty(QUICK_CONFIG_SETTING);
        // Parsed anew on each call; a value that is not valid JSON makes Gson throw.
        return json == null ? null : new Gson().fromJson(json, ConfigResModel.QuickConfigInfo.class);
    }

    /** Whether the login pages leave the game center's agreement out (setting "true"). */
    public boolean isGameCenterAgreementHidden() {
        // True only when the property equals "true", ignoring case; a missing or any other value
        // gives false.
        return Boolean.getBoolean(GAME_CENTER_AGREEMENT_HIDDEN_SETTING);
    }
}
