/*
 * Pairs the view that shows a doorbell's bound locks with the model that loads them and unbinds
 * one. Both operations take the doorbell's device id, and unbinding also takes the lock's device
 * id.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.contract;

import java.util.ArrayList;

/**
 * The locks bound to a doorbell, and their unbinding.
 */
public interface DoorbellRemoteUnlockContract {

    interface IDoorbellRemoteUnlockView {
        void showLoading();

        void hideLoading();

        void showToast(int resId);

        void showToast(String text);

        void showBindList(ArrayList list);

        /**
         * Called after an unbind succeeds; the implementing screen reloads the list from it.
         */
        void showUnBindSuccess();
    }

    interface IDoorbellRemoteUnlockModel {
        void getBindList(String devId);

        void unBindDoorLock(String devId, String doorLockDevId);
    }
}
