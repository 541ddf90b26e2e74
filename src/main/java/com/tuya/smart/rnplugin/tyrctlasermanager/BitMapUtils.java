/*
 * Converts between Android Bitmaps and Base64 text. bitmapToBase64 encodes a bitmap as lossless
 * PNG and then recycles it, and base64ToBitmap decodes Base64 back into a bitmap.
 */
package com.tuya.smart.rnplugin.tyrctlasermanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitMapUtils {
    /**
     * Takes ownership of bitmap: it is recycled before returning, so callers must not draw or
     * reuse it afterwards. A null bitmap yields null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into the encoded text.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }

    public static Bitmap base64ToBitmap(String data) {
        byte[] decode = Base64.decode(data, Base64.DEFAULT);
        // Returns null when the decoded bytes are not an image format BitmapFactory supports.
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }
}
