package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Removes what an upload leaves behind: an encrypted copy, a cache folder's files, a video's cover
 * image made for the upload.
 */
public final class UploadHelper {

    private UploadHelper() {
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public static void deleteImageCacheFile(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFile(file);
            }
        }
    }

    /** The cover is a file that the upload made in the app's cache; a picked image is left alone. */
    public static void deleteVideoThumbFile(Context context, String imageUri) {
        if (imageUri == null) {
            return;
        }
        String path = Uri.parse(imageUri).getPath();
        if (path != null && path.startsWith(context.getCacheDir().getAbsolutePath())) {
            deleteFile(new File(path));
        }
    }
}
