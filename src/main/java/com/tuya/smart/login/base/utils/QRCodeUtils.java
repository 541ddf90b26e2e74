/*
 * Renders a string as a QR code bitmap with ZXing: the text is encoded to a bit matrix, and each
 * set module is copied in as an opaque black pixel.
 */
package com.tuya.smart.login.base.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * @desc 二维码图片生成
 *
 */

public class QRCodeUtils {

    /**
     * 创建二维码图片
     *
     * @param text 二维码显示字符串
     * @param size 图片大小
     */
    public static Bitmap createQRCode(String text, int size) throws WriterException {

        // The UTF-8 charset lets non-ASCII text encode, and margin 0 removes the quiet zone so the
        // code fills the bitmap.
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        // Width and height are read back from the matrix instead of being taken from size.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Unset modules stay 0, which is fully transparent in ARGB_8888, so whatever
                    // is behind the image shows through.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
