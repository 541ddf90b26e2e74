/*
 * Encodes a string as a QR code with ZXing and renders it into an ARGB_8888 bitmap, with dark
 * modules opaque black and every other pixel transparent.
 */
package com.calverex.smart.qrlogin.utils;

import android.graphics.Bitmap;

import com.ai.ct.Tracer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 创建二维码的工具类
 */
public class QRCodeUtils {

    /**
     * Throws ZXing's WriterException when the content cannot be encoded; size is the requested
     * side length in pixels.
     */
    public static Bitmap createQRCodeBitmap(String content, int size)
            throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of 0 leaves no quiet zone, so the code reaches the bitmap's edges.
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        // Dimensions come from the matrix, not from size, since ZXing can return a larger matrix
        // when size is too small for the code.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major buffer: a 200 by 200 matrix gives 40000 entries, and entries left at 0 stay
        // fully transparent.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Offset 0 and stride width match the y * width + x indexing used above.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.mark();
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        return bitmap;
    }
}
