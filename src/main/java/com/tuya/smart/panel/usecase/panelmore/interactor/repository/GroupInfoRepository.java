/*
 * Takes a numeric group id and a file, with no image name, unlike the device upload.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor.repository;

import java.io.File;

/**
 * Uploads a new group image.
 */
public interface GroupInfoRepository {

    void uploadGroupImg(long groupId, File file, UploadGroupImgCallback uploadGroupImgCallback);

    interface UploadGroupImgCallback {
        /**
         * The url of the uploaded image arrives as learnUrl.
         */
        void onUploadSuccess(String learnUrl);

        void onUploadFailure();
    }
}
