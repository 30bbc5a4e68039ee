/*
 * Reads the bitmap's ARGB pixels into one array and wraps them as a ZXing luminance source.
 * QRCodeReader then tries up to four combinations, and the first text found is returned.
 * initOpenCV has no body, so calling it or not changes nothing.
 */
package com.gs.decode;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 增强解码：图片依次以两种二值化方式、正反色各试一次，识别普通解码难以读出的二维码（反色、光照不均）。
 * 解码由 ZXing 完成，不依赖原生库。
 */
public class DecodePlusService {

    /**
     * ZXing 解码无需加载原生库，这里没有要准备的
     */
    public static void initOpenCV(Context context) {
    }

    /**
     * @return 二维码内容；没有识别到返回 ""
     */
    public static String decodeWithBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel: a 1000×1000 bitmap needs 1,000,000 ints, about 4 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // Order tried: normal with HybridBinarizer, normal with GlobalHistogramBinarizer, then the
        // inverted source with each.
        for (LuminanceSource luminance : new LuminanceSource[]{source, source.invert()}) {
            for (Binarizer binarizer : new Binarizer[]{new HybridBinarizer(luminance), new GlobalHistogramBinarizer(luminance)}) {
                try {
                    return new QRCodeReader().decode(new BinaryBitmap(binarizer)).getText();
                } catch (ReaderException e) {
                    // 换下一种方式
                }
            }
        }
        return "";
    }
}
