package com.tuya.smart.camera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads pictures that the camera modules saved.
 */
public class ImageUtils {

    /** The picture in the file, or null when there is none. */
    public static Bitmap getImage(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }
}
