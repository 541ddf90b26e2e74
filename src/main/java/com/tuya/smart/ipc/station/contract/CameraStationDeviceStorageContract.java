/*
 * Pairs the memory-card screen with its data source. The view receives capacity and the card's
 * condition (missing, damaged, full, needs format, timeout) through dialogs. The model checks,
 * formats and polls format progress, reads the capacity and unmounts.
 */
package com.tuya.smart.ipc.station.contract;

import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;

/**
 * A base station's memory card: whether it is there, its capacity, format with progress, unmount.
 */
public interface CameraStationDeviceStorageContract {

    interface ICameraStationDeviceStorageView {
        void showLoading();

        void hideLoading();

        void finish();

        void updateStorageView(CameraSDInfoBean sdInfoBean);

        void showSDCardNoneDialog();

        void dismissSDCardNoneDialog();

        void showSDCardErrorDialog();

        void showSDCardMerroylessDialog();

        void showSDCardFormat();

        void showTimeOutDialog();
    }

    interface ICameraStationDeviceStorageModel {
        /**
         * Each storage call takes the storage kind that the screen received in its launch intent.
         */
        void isExistStorage(int type);

        void format(int type);

        /**
         * Asks how far a running format has got.
         */
        void requestFormatPercent(int type);

        void requestStorage(int type);

        /**
         * When this is false, the screen leaves out its unmount row.
         */
        boolean isSupportUmountSDCard();

        void requestUmountSDCard();

        void onDestroy();

        boolean isConnect();

        boolean isInitCamera();
    }
}
