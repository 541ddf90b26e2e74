package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download;

/**
 * Hears how much of a response body has been read.
 */
public interface ProgressListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
