/*
 * Decodes an image file at a path into a Bitmap and, for an orientation of 90, 180 or 270, returns
 * a rotated copy instead. Any exception during reading, decoding or rotating yields null, and the
 * stream is closed in the finally block on every path.
 */
package com.tuya.smart.gallery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtil {

    public static Bitmap getPortraitImage(String orinigalPath, int orientation) {
        int rotate = 0;
        switch (orientation) {
            case 90:
                rotate = 90;
                break;
            case 180:
                rotate = 180;
                break;
            case 270:
                // A turn of -90 degrees ends in the same place as 270; any other orientation
                // value, 0 included, leaves rotate at 0 and skips the rotation step.
                rotate = -90;
                break;
            default:
                break;
        }

        BufferedInputStream instream = null;
        try {
            instream = new BufferedInputStream(new FileInputStream(orinigalPath));
            BitmapFactory.Options option = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeStream(instream, null, option);
            instream.close();
            if (bitmap == null) {
                return null;
            }
            if (rotate != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(rotate);
                Bitmap newPic = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix,
                        false);
                // Because rotate is non-zero, createBitmap returns a separate copy, so the decoded
                // original is recycled to free its pixels before it is replaced.
                bitmap.recycle();
                bitmap = newPic;
            }
            return bitmap;
        } catch (Exception e) {
        } finally {
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                }
            }
        }

        // Reached only after an exception has been caught.
        return null;
    }
}
