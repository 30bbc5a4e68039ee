/*
 * Part of the stand-in for the SDK's back-end server (see BackendServer): React Native bundle
 * releases. publish makes a zip the current release of its bundle, signed with the zip's MD5 (or
 * with the signature given, as a release tool would sign it); config lists the current releases,
 * the platform bundle apart from the business bundles, each with its download URL; download serves
 * a release's zip.
 */
package com.calvalio.backend;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RnBundles {
    static final String CONFIG_PATH = "/reactNativePackage/client/config";
    static final String DOWNLOAD_PATH = "/reactNativePackage/download";
    static final String PLATFORM = "platform";

    private final BackendServer server;
    private final Map<String, Release> releases = new LinkedHashMap<>();

    private static final class Release {
        String bizName;
        int version;
        String mainComponentName;
        String signature;
        transient byte[] zip;
        String downloadUrl;
    }

    RnBundles(BackendServer server) {
        this.server = server;
    }

    public void publish(String name, int version, byte[] zip) {
        publish(name, version, zip, md5(zip));
    }

    public synchronized void publish(String name, int version, byte[] zip, String signature) {
        Release release = new Release();
        release.bizName = name;
        release.version = version;
        release.mainComponentName = name;
        release.signature = signature;
        release.zip = zip;
        releases.put(name, release);
    }

    public synchronized Object config(Map<String, String> params) {
        Map<String, Object> data = new LinkedHashMap<>();
        List<Release> bizs = new ArrayList<>();
        for (Release release : releases.values()) {
            release.downloadUrl = server.url() + DOWNLOAD_PATH + "?name=" + release.bizName + "&version=" + release.version;
            if (PLATFORM.equals(release.bizName)) {
                data.put(PLATFORM, release);
            } else {
                bizs.add(release);
            }
        }
        data.put("bizs", bizs);
        return BackendServer.answer("0", "success", data);
    }

    /** The zip, or a JSON error when no such release is current. */
    public synchronized Object download(Map<String, String> params) {
        Release release = releases.get(params.get("name"));
        if (release == null || !String.valueOf(release.version).equals(params.get("version"))) {
            return BackendServer.answer("404", "no such bundle", null);
        }
        return release.zip;
    }

    static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
