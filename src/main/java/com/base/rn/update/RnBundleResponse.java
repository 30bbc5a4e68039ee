/*
 * Gson model of the update-check reply: code and msg sit beside data, whose BundleSet names one
 * platform bundle and a list of business bundles. Each bundle carries a version, a download
 * address, an entry component name and a signature.
 */
package com.base.rn.update;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RnBundleResponse {

    @SerializedName("code")
    public String code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public BundleSet data;

    public static class BundleInfo {
        @SerializedName("bizName")
        public String bizName;

        @SerializedName("version")
        public Integer version;

        @SerializedName("downloadUrl")
        public String downloadUrl;

        @SerializedName("mainComponentName")
        public String mainComponentName;

        /**
         * Compared with the MD5 hex of the downloaded zip; a null value lets the zip be unpacked
         * without that check.
         */
        @SerializedName("signature")
        public String signature;
    }

    public static class BundleSet {

        @SerializedName("bizs")
        public List<BundleInfo> bizs;

        @SerializedName("platform")
        public BundleInfo platform;

    }

}
