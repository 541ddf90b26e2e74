package com.tuya.smart.jsbridge.utils;

import android.content.Context;

import java.io.File;

public final class StorageUtil {

    private StorageUtil() {
    }

    /** The app's deletable cache folder, ending with a separator. */
    public static String getTuyaDeletableCacheDirectory(Context context) {
        File dir = new File(context.getCacheDir(), "Tuya");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
