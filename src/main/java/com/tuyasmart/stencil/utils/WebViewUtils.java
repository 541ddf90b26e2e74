package com.tuyasmart.stencil.utils;

import java.io.File;

/**
 * H5 panel files: a downloaded H5 panel is ready when its index page is on disk.
 */
public final class WebViewUtils {

    private WebViewUtils() {
    }

    public static boolean isH5UIExists(String ui) {
        return new File(TYRCTFileUtil.h5UIStoragePath(ui), TYRCTFileUtil.H5_INDEX).isFile();
    }
}
