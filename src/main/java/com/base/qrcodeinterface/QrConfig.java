/*
 * Scan-screen settings built through Builder. Colors left unset stay 0, the int default.
 */
package com.base.qrcodeinterface;

import java.io.Serializable;

/**
 * 扫码界面的配置；经 Bundle 传给扫码界面，所以可序列化
 */
public class QrConfig implements Serializable {

    /** 扫码框四角及边框的颜色 */
    public int cornerColor;
    /** 扫描线的颜色 */
    public int scanLineColor;
    /** 扫码框下方的提示文字 */
    public String tipsText;
    /** 隐藏相册入口 */
    public boolean disabledGallery;

    /**
     * Writes into one config object, and build returns that same object, so setters called after
     * build change the config already returned.
     */
    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setTipsText(String tipsText) {
            config.tipsText = tipsText;
            return this;
        }

        public Builder setCornerColor(int cornerColor) {
            config.cornerColor = cornerColor;
            return this;
        }

        public Builder setScanLineColor(int scanLineColor) {
            config.scanLineColor = scanLineColor;
            return this;
        }

        /**
         * The builder has no setter for disabledGallery, so it stays false unless the field is set
         * directly.
         */
        public QrConfig build() {
            return config;
        }
    }
}
