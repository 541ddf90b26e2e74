package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean;

import com.facebook.react.bridge.Callback;

/**
 * One encrypted image to download to the album: its task, address and key, and the JS callbacks
 * that hear how it ended.
 */
public class ImageDownLoadBean {
    public String taskId;
    public String imagePath;
    public String encryptKey;
    public Callback successCb;
    public Callback failureCb;
}
