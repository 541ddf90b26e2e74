/*
 * Renders text as a square QR code Bitmap of the requested side length, using ZXing to build the
 * module matrix and copying it into ARGB pixels.
 */
package com.tuya.smart.qrlogin.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QRCodeUtils {

    public static Bitmap createQRCode(String content, int width_height) throws WriterException {
        Bitmap bitmap;
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置二维码内容的编码

        // A zero margin removes the blank border, so the modules fill the whole bitmap.
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new MultiFormatWriter().encode(content,
                    BarcodeFormat.QR_CODE, width_height, width_height, hints);
        // The size is read back from the matrix so that the pixel array matches what the encoder
        // produced.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Set modules become opaque black, and the rest stay 0, which in ARGB is fully
                    // transparent.
                    pixels[y * width + x] = 0xff000000;
                }

            }
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the rows are packed with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
