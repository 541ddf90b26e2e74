/*
 * Takes a long group id and an image file, and reports the new image url or a failure.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor.repository;

import java.io.File;

/**
 * Changes the image of a group.
 */
public interface ModifyGroupInfoInteractor {

    void modifyGroupImg(long gid, File imgFile, ModifyGroupImgCallback modifyGroupImgCallback);

    interface ModifyGroupImgCallback {
        /**
         * imageUrl is the url of the group's new image.
         */
        void onModifyGroupImgSuccess(String imageUrl);

        /**
         * A failure carries no cause or message.
         */
        void onModifyGroupImgFailure();
    }
}
