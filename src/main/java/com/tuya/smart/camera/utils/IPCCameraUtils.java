package com.tuya.smart.camera.utils;

import java.io.File;

/**
 * Where the camera modules keep their files, under the app's own storage; each path ends with a
 * separator, so that a file name can follow it.
 */
public class IPCCameraUtils {

    public static final String DOWNLOAD_PATH = dir("Camera/Download");
    public static final String CACHE_PATH = dir("Camera/Cache");

    private static String dir(String name) {
        File dir = new File(AppUtils.getContext().getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Local recordings of the camera. */
    public static String recordPath(String devId) {
        return dir("Camera/" + devId + "/Record");
    }

    /** Local recordings of the camera, in the app's own storage (scoped storage). */
    public static String recordPathSupportQ(String devId) {
        return recordPath(devId);
    }

    /** Snapshots that the user took of the camera. */
    public static String recordSnapshotPath(String devId) {
        return dir("Camera/" + devId + "/Snapshot");
    }

    /** The last picture of the camera, taken quietly when its panel closes (tuya_camera.png). */
    public static String silenceSnapshotPath(String devId) {
        return dir("Camera/" + devId + "/Thumbnail");
    }
}
