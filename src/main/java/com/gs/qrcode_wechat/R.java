package com.gs.qrcode_wechat;

public final class R {
    public static final class attr {
        public static final int camera_id = com.gs.decode.plus.R.attr.camera_id;
        public static final int show_fps = com.gs.decode.plus.R.attr.show_fps;
    }
    public static final class id {
        public static final int any = com.gs.decode.plus.R.id.any;
        public static final int back = com.gs.decode.plus.R.id.back;
        public static final int front = com.gs.decode.plus.R.id.front;
    }
    public static final class styleable {
        public static final int[] CameraBridgeViewBase = com.gs.decode.plus.R.styleable.CameraBridgeViewBase;
        public static final int CameraBridgeViewBase_camera_id = com.gs.decode.plus.R.styleable.CameraBridgeViewBase_camera_id;
        public static final int CameraBridgeViewBase_show_fps = com.gs.decode.plus.R.styleable.CameraBridgeViewBase_show_fps;
    }
}
