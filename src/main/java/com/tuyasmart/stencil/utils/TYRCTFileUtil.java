package com.tuyasmart.stencil.utils;

import java.io.File;

/**
 * Where downloaded panels live: an RN panel's files under rn/&lt;uiId&gt;_&lt;uiVersion&gt;_&lt;appRnVersion&gt;
 * (its bundle is main.jsbundle), an H5 panel's under the deletable cache's h5/&lt;ui&gt; (index.html),
 * and a product's language texts in i18n/&lt;productId&gt;_&lt;i18nTime&gt;.json.
 */
public final class TYRCTFileUtil {

    public static final String RN_MAIN_BUNDLE = "main.jsbundle";
    public static final String RN_SPLIT_BUNDLE = "android.busi.jsbundle";
    public static final String H5_INDEX = "index.html";

    private TYRCTFileUtil() {
    }

    public static String generateRNFileDirName(String uiId, String uiVersion, String appRnVersion) {
        return uiId + "_" + uiVersion + "_" + appRnVersion;
    }

    public static String rnUIStoragePath(String dirName) {
        return StorageUtil.getTuyaCacheDirectory() + File.separator + "rn" + File.separator + dirName;
    }

    public static String RNUIMainPath(String uiPath) {
        return rnUIStoragePath(uiPath) + File.separator + RN_MAIN_BUNDLE;
    }

    public static String h5UIStoragePath(String ui) {
        return StorageUtil.getTuyaDeletableCacheDirectory() + File.separator + "h5" + File.separator + ui;
    }

    public static boolean isRNUIExists(String uiId, String uiVersion, String appRnVersion) {
        return new File(RNUIMainPath(generateRNFileDirName(uiId, uiVersion, appRnVersion))).isFile();
    }

    /**
     * A split panel's folder holds only its business part (android.busi.jsbundle); the base
     * bundle comes with the app (assets/split).
     */
    public static boolean isRNSplitUIExists(String uiId, String uiVersion, String appRnVersion) {
        return new File(rnUIStoragePath(generateRNFileDirName(uiId, uiVersion, appRnVersion)), RN_SPLIT_BUNDLE).isFile();
    }

    /**
     * Removes the folders of this ui id that an interrupted download left without their bundle.
     */
    public static void checkRNsUI(String uiId) {
        File[] dirs = new File(rnUIStoragePath("")).listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            if (dir.getName().startsWith(uiId + "_") && !new File(dir, RN_MAIN_BUNDLE).isFile()
                    && !new File(dir, RN_SPLIT_BUNDLE).isFile()) {
                deleteFile(dir);
            }
        }
    }

    /**
     * Removes an H5 panel's folder that holds no index page; isRN names the folder kind asked for.
     */
    public static void checkTheUi(String ui, boolean isRN) {
        File dir = isRN ? new File(rnUIStoragePath(ui)) : new File(h5UIStoragePath(ui));
        if (dir.isDirectory() && !new File(dir, isRN ? RN_MAIN_BUNDLE : H5_INDEX).isFile()
                && !(isRN && new File(dir, RN_SPLIT_BUNDLE).isFile())) {
            deleteFile(dir);
        }
    }

    public static String getI18nFileName(String productId, long i18nTime) {
        return StorageUtil.getTuyaCacheDirectory() + File.separator + "i18n" + File.separator + productId + "_" + i18nTime + ".json";
    }

    public static boolean isI18nExists(String productId, long i18nTime) {
        return new File(getI18nFileName(productId, i18nTime)).isFile();
    }

    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
