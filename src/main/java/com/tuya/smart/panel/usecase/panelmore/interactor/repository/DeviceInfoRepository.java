/*
 * Takes a device id, an image name and a file, and reports back through a callback.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor.repository;

import java.io.File;

/**
 * Uploads a new device image.
 */
public interface DeviceInfoRepository {

    void uploadDeviceImg(String devId, String name, File file, UploadDeviceImgCallback uploadDeviceImgCallback);

    interface UploadDeviceImgCallback {
        /**
         * The url of the uploaded image arrives in the parameter named learnUrl.
         */
        void onUploadSuccess(String learnUrl);

        /**
         * A failure carries no cause.
         */
        void onUploadFailure();
    }
}
