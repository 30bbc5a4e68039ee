/*
 * Wraps the decoding service: one call initialises its OpenCV support, and the other decodes the
 * bitmap that CodeUriUtils.compressBitmap builds from a Uri at the request width and height.
 */
package com.base.qrcodeimpl;

import android.content.Context;
import android.net.Uri;

import com.base.qrcodeimpl.zxing.util.CodeUriUtils;
import com.gs.decode.DecodePlusService;

public class DecodeHelper {
    /**
     * 初始化
     */
    public static void initOpenCV(Context context) {
        try {
            DecodePlusService.initOpenCV(context);
        } catch (Throwable e) {
        }
    }

    /**
     * 解码Bitmap
     */
    public static String decodeWithBitmap(Uri uri) {
        try {
            return DecodePlusService.decodeWithBitmap(CodeUriUtils.compressBitmap(uri, CodeUriUtils.req_width, CodeUriUtils.req_height));
        } catch (Throwable e) {
        }
        // Any failure in loading or decoding ends here, so callers get an empty string, never null
        // or an exception.
        return "";
    }
}
