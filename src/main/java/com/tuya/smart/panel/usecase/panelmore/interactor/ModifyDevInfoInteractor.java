package com.tuya.smart.panel.usecase.panelmore.interactor;

import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;

/**
 * Changes the image of a device and tells whether it still has its default icon.
 */
public interface ModifyDevInfoInteractor {

    void modifyDeviceImg(String devId, String imgName, File imgFile, ModifyDeviceImgCallback modifyDeviceImgCallback);

    void isDefaultIcon(String devId, ITuyaDataCallback<Boolean> callback);

    void resetDefaultIcon(String devId, ITuyaDataCallback<String> callback);

    interface ModifyDeviceImgCallback {
        void onModifyDeviceImgSuccess(String imageUrl);

        void onModifyDeviceImgFailure();
    }
}
