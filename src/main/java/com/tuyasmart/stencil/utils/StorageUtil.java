package com.tuyasmart.stencil.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;

import java.io.File;
import java.util.List;

/**
 * Where the app keeps its caches: the "Tuya" folder for caches that are kept, and its "cache"
 * folder for what the user may clear.
 */
public class StorageUtil {

    /** The app's external cache folder (internal when there is none), with the sub-folder type. */
    public static File getExternalCacheDirectory(Context context, String type) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return subDirectory(dir, type);
    }

    public static File getInternalCacheDirectory(Context context, String type) {
        return subDirectory(context.getCacheDir(), type);
    }

    public static String getTuyaCacheDirectory() {
        File dir = new File(MicroContext.getApplication().getFilesDir(), "Tuya");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getTuyaDeletableCacheDirectory() {
        File dir = new File(getTuyaCacheDirectory(), "cache");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The size of all files under the given folders as a whole number: kilobytes under a megabyte, e.g. "512KB", else megabytes, e.g. "3M". */
    public static String getStorageSizeForM(List<String> dirs) {
        long bytes = 0;
        if (dirs != null) {
            for (String dir : dirs) {
                bytes += sizeOf(new File(dir));
            }
        }
        long kb = bytes / 1024;
        return kb < 1024 ? kb + "KB" : kb / 1024 + "M";
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static File subDirectory(File dir, String type) {
        if (TextUtils.isEmpty(type)) {
            return dir;
        }
        File sub = new File(dir, type);
        sub.mkdirs();
        return sub;
    }
}
