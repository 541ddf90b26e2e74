package com.tuya.smart.panel.firmware.model;

/**
 * The firmware package download.
 */
public interface IDownloadPackageCallback {

    /**
     * The screen that shows the download; told when no progress came in time.
     */
    interface IDownloadPackageView {
        void onTimeOut();
    }
}
