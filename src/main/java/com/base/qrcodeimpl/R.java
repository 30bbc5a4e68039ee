package com.base.qrcodeimpl;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int camera_id = 2130903375;

    public static final int show_fps = 2130903421;
  }

  public static final class drawable {
    private drawable() {}

    public static final int qr_arrow_left = 2131165804;

    public static final int qr_corner20_1affffff = 2131165805;

    public static final int qr_image_line = 2131165806;
  }

  public static final class id {
    private id() {}

    public static final int any = 2131231544;

    public static final int back = 2131231546;

    public static final int front = 2131231637;

    public static final int iv_qr_title_back = 2131231808;

    public static final int layout_qr_gallery_land = 2131231828;

    public static final int layout_qr_gallery_vert = 2131231829;

    public static final int layout_qr_titlebar = 2131231830;

    public static final int viewfinderView = 2131232186;
  }

  public static final class layout {
    private layout() {}

    public static final int qr_capture = 2131427749;
  }

  public static final class style {
    private style() {}

    public static final int qr_style_DialogFullScreen = 2131689891;

    public static final int qrcode_notAnimation = 2131689892;

    public static final int qrcode_style_customDialog = 2131689893;
  }

  public static final class styleable {
    private styleable() {}

    public static final int CameraBridgeViewBase_camera_id = 0;

    public static final int CameraBridgeViewBase_show_fps = 1;

    public static final int[] CameraBridgeViewBase = {
        0x7f03014f, 0x7f03017d
    };
  }
}
