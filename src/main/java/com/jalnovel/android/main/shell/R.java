package com.jalnovel.android.main.shell;

public final class R {
    private R() {
    }

    public static final class string {
        /** The appId for this game */
        public static final int appid = 2131624020;

        /** The channel ID */
        public static final int channelid = 2131624029;

        /** The merchant ID */
        public static final int merchantid = 2131624414;

        /** The AppKey for this game */
        public static final int one_appkey = 2131624415;

        /** The game area id */
        public static final int one_global_area_id = 2131624416;

        /** The game brand id */
        public static final int one_global_brand_id = 2131624417;

        /** The channel ID */
        public static final int one_global_channel_id = 2131624418;

        /** The channel name */
        public static final int one_global_channel_name = 2131624419;

        /** The game id */
        public static final int one_global_game_id = 2131624420;

        /** Whether this is a parent package */
        public static final int one_is_parent_package = 2131624421;

        /** The game's sdk Version */
        public static final int one_sdk_version = 2131624422;

        public static final int serverid = 2131624424;

        public static final int servername = 2131624425;

        private string() {
        }
    }
}
