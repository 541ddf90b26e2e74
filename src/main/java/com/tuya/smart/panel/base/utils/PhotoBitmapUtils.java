package com.tuya.smart.panel.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Straightens a photo that the camera stored with a rotation in its EXIF data.
 */
public class PhotoBitmapUtils {

    /**
     * Returns the path of an upright copy of the photo at originPath, written beside it, or
     * originPath itself when the photo needs no turn or cannot be read.
     */
    public static String amendRotatePhoto(String originPath, Uri uri, Context context) {
        int degree = readPictureDegree(originPath);
        if (degree == 0) {
            return originPath;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(originPath);
        if (bitmap == null) {
            return originPath;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File source = new File(originPath);
        File target = new File(source.getParentFile(), "amend_" + source.getName());
        try (FileOutputStream out = new FileOutputStream(target)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return originPath;
        } finally {
            bitmap.recycle();
            rotated.recycle();
        }
        return target.getAbsolutePath();
    }

    private static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
