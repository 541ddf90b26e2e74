/*
 * Declares finding a device's local album files and deleting several paths, or one path with a
 * result callback.
 */
package com.tuya.smart.ipc.localphotovideo.model;

import com.tuya.smart.ipc.localphotovideo.utils.AlbumTools;

import java.util.List;

public interface IPhotoAndVideoModel {
    void findAllFiles(String devId);

    void deleteFiles(List<String> paths);

    void deleteFile(String path, AlbumTools.AlbumDeleteCallback callBack);
}
