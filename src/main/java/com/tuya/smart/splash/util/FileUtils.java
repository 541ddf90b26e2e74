/*
 * File helpers for the splash ad cache: create the download directory, list the file names in it,
 * hash a url into a file name, and delete one file. Downloader and SplashPresenter share the
 * getNameFromUrl naming, which is how a cached image is matched back to its ad url.
 */
package com.tuya.smart.splash.util;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class FileUtils {

    private static final String TAG = "Splash-FileUtils";

    /**
     * Returns the absolute path of saveDir whether or not it was just created.
     */
    public static String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(saveDir);
        // mkdirs returns false when the directory already exists or cannot be made; createNewFile
        // then returns false for an existing entry and leaves it as it is.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        return downloadFile.getAbsolutePath();
    }

    /**
     * Returns only the names of non-directory entries. If the directory does not exist, the method
     * returns an empty Vector.
     */
    public static Vector<String> getFileName(String dirPath) {
        Vector<String> fileName = new Vector<>();
        File file = new File(dirPath);
        File[] files = file.listFiles();
        if (!file.exists()) {
            return fileName;
        }
        for (int i = 0; i < files.length; i++) {
            if (!files[i].isDirectory()) {
                String strFileName = files[i].getName();
                L.d(TAG, "file name ： " + strFileName);
                fileName.add(strFileName);
            }
        }
        return fileName;
    }

    /**
     * Built with MD5Util, so the same url always gives the same name.
     */
    public static String getNameFromUrl(String url) {

        return MD5Util.md5AsBase64For16(url);
    }

    /**
     * @param path 文件路径
     */
    public static boolean deleteFile(String path) {

        File file = new File(path);
        // Returns true only when an existing regular file was removed; a missing path or a
        // directory returns false with nothing deleted.
        if (file.exists() && file.isFile()) {
            boolean delete = file.delete();
            if (delete) {
                L.i(TAG, "Copy_Delete.deleteSingleFile: delete file : " + path + " success！");
                return true;
            } else {
                L.i(TAG, "Copy_Delete.deleteSingleFile: delete file : " + path + " failure！");
            }
        } else {
            L.i(TAG, "Copy_Delete.deleteSingleFile: delete file : " + path + " failure！");
        }
        return false;
    }
}
