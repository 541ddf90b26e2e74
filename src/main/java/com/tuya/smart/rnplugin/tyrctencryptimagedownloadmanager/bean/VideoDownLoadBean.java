package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean;

import com.facebook.react.bridge.Callback;
import com.tuya.smart.android.network.http.BusinessResponse;

/**
 * One encrypted video of a device's album to download: its task, file, address and key, its
 * progress, where it was saved, its error, and the JS callback that hears the task's id.
 */
public class VideoDownLoadBean {
    public String taskId;
    public String fileId;
    public String deviceId;
    public String videoPath;
    public String encryptKey;
    public int progress;
    public String videoUri;
    public BusinessResponse error = new BusinessResponse();
    public Callback successCb;
}
