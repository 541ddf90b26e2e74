/*
 * Lays out the rn folder in app-private storage and copies the base bundle out of the app's assets
 * into it, naming the copy after the app version so each version gets its own file.
 */
package com.tuya.smart.panel.reactnative.utils;

import com.tuya.smart.api.MicroContext;
import com.tuyasmart.stencil.app.Wgine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Create and copy file .
 */
public class SplitBundleFileUtil {

    public static final String BASE_BUNDLE = "base.jsbundle";

    public static String storageBasePath() {
        return MicroContext.getApplication().getFilesDir().getAbsolutePath()+ File.separator + "rn";
    }

    public static String currentVersionBaseBundlePath() {
        // The version is prefixed to the file name with no separator, e.g. version 1.2 gives
        // rn/1.2base.jsbundle.
        return storageBasePath() + File.separator  + Wgine.appVersion + BASE_BUNDLE;
    }

    public static void createStorageBasePathIfNeed() {

        File basePath = new File(storageBasePath());
        if (!basePath.exists()) {
            // mkdir creates only this last level; it sits directly inside the app files directory.
            basePath.mkdir();
        }
    }

    public static boolean copyBaseBundleIfNeed() {
        String bundlePath = currentVersionBaseBundlePath();

        File bundleFile = new File(bundlePath);

        // An existing file counts as success without being checked.
        if (!bundleFile.exists()) {
            try {
                bundleFile.createNewFile();
                InputStream input = MicroContext.getApplication().getAssets().open("split/" + BASE_BUNDLE);
                OutputStream output = new FileOutputStream(bundleFile);
                byte[] buf = new byte[1024];
                int len;
                while ((len = input.read(buf)) > 0) {
                    output.write(buf, 0, len);
                }
                input.close();
                output.close();
                return true;
            } catch (Exception e) {
                if (bundleFile.exists()) {
                    try {
                        bundleFile.delete();
                    } catch (Exception ignored) {

                    }
                }
            }

            return false;
        }
        return true;
    }
}
