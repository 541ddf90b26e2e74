/*
 * Collects files from the device's snapshot and recording folders and sorts them by modification
 * time, newest first. A date title is placed before each new day, and the rows go to the
 * registered callback, if any. Deletion works file by file. A failure is reported to that callback
 * with the path, and a per-call callback gets the outcome.
 */
package com.tuya.smart.ipc.localphotovideo.utils;

import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean;
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;
import com.tuya.smart.ipc.localphotovideo.bean.MediaTimeBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The camera's snapshots and recordings on the phone (IPCCameraUtils' folders), newest first,
 * each day under its title; and their removal.
 */
public class AlbumTools {

    public interface AlbumCallback {
        void onError(String msg);

        void onFindFinish(List<IMediaBean> catalogTimeBeans);
    }

    public interface AlbumDeleteCallback {
        void onResult(boolean isSuccess);
    }

    private AlbumCallback mCallback;

    public void setCallback(AlbumCallback callback) {
        mCallback = callback;
    }

    public void findAllFiles(String devId) {
        List<MediaBean> files = new ArrayList<>();
        add(files, IPCCameraUtils.recordSnapshotPath(devId), false);
        add(files, IPCCameraUtils.recordPath(devId), true);
        Collections.sort(files, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        // Days are formatted in the phone's default time zone.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<IMediaBean> rows = new ArrayList<>();
        // Starts as null so the first file always opens a title; with files from two days the rows
        // are title, files, title, files.
        String lastDay = null;
        for (MediaBean file : files) {
            String date = day.format(new Date(file.getTime()));
            if (!date.equals(lastDay)) {
                rows.add(new MediaTimeBean(date));
                lastDay = date;
            }
            rows.add(file);
        }
        if (mCallback != null) {
            mCallback.onFindFinish(rows);
        }
    }

    private static void add(List<MediaBean> files, String dir, boolean video) {
        // listFiles yields null when the folder is missing or unreadable, which is treated as no
        // files; subfolders are skipped.
        File[] found = new File(dir).listFiles();
        if (found != null) {
            for (File file : found) {
                if (file.isFile()) {
                    files.add(new MediaBean(file.getAbsolutePath(), video, file.lastModified()));
                }
            }
        }
    }

    public void removeFiles(List<String> paths) {
        for (String path : paths) {
            removeFile(path, null);
        }
    }

    public void removeFile(String path, AlbumDeleteCallback callBack) {
        // A failed delete is reported to the finder callback with the path; the per-call callback,
        // when given, gets the boolean either way.
        boolean deleted = new File(path).delete();
        if (!deleted && mCallback != null) {
            mCallback.onError(path);
        }
        if (callBack != null) {
            callBack.onResult(deleted);
        }
    }
}
