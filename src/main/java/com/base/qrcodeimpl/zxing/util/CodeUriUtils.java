/*
 * Reads a gallery image through the ContentResolver at a reduced size and decodes a QR code from
 * it with ZXing. setApplication must be called before any read. setOrientation adjusts the shared
 * size limit that parseCode reads with.
 */
package com.base.qrcodeimpl.zxing.util;

import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 相册图片（Uri）的读取与 ZXing 解码
 */
public class CodeUriUtils {
    /** 读取图片时的最大宽高，随屏幕方向互换 */
    public static int req_width = 480;
    public static int req_height = 800;

    private static Application application;

    /**
     * Filled once in the static block: QR codes only, try harder, and UTF-8 text.
     */
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    public static void setOrientation(int orientation) {
        // Example: 480 × 800 becomes 800 × 480 in landscape and 480 × 800 in portrait, whichever
        // order the values had before.
        int longSide = Math.max(req_width, req_height);
        int shortSide = Math.min(req_width, req_height);
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        req_width = landscape ? longSide : shortSide;
        req_height = landscape ? shortSide : longSide;
    }

    /**
     * 读取 Uri 用的 ContentResolver 来自它
     */
    public static void setApplication(Application app) {
        application = app;
    }

    /**
     * 按 2 的幂缩小读取，使宽高不小于 reqWidth × reqHeight 的前提下尽量小；读取失败返回 null
     */
    public static Bitmap compressBitmap(Uri uri, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the bounds into outWidth and outHeight; no bitmap is
        // allocated.
        decodeUri(uri, options);
        options.inSampleSize = 1;
        // Example: a 4000 × 3000 image with 480 × 800 requested. Halving once gives 2000 × 1500,
        // both large enough, so inSampleSize becomes 2. Halving again gives 750 high, below 800,
        // so the loop stops and the image loads at 2000 × 1500. If the bounds were not read, the
        // loop stops at 1 for positive request sizes.
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
                && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decodeUri(uri, options);
    }

    private static Bitmap decodeUri(Uri uri, BitmapFactory.Options options) {
        // A fresh stream is opened on each call because the bounds pass consumes the first one.
        // Without setApplication, the null application throws inside the try and the catch returns
        // null.
        try (InputStream in = application.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * ZXing 解码图片中的二维码；没有二维码或读取失败返回 null
     */
    public static String parseCode(Uri uri) {
        Bitmap bitmap = compressBitmap(uri, req_width, req_height);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies the pixels as packed ARGB ints, row by row with stride width, as
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
