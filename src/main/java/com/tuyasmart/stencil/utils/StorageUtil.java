package com.tuyasmart.stencil.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;

import java.io.File;
import java.util.List;
import java.util.Locale;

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

    /** The size of all files under the given folders, in megabytes, e.g. "1.25M". */
    public static String getStorageSizeForM(List<String> dirs) {
        long bytes = 0;
        if (dirs != null) {
            for (String dir : dirs) {
                bytes += sizeOf(new File(dir));
            }
        }
        return String.format(Locale.US, "%.2fM", bytes / (1024f * 1024f));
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
