package com.tuya.smart.ipc.camera.doorbellpanel.contract;

import java.util.ArrayList;

/**
 * The locks that a doorbell can be bound to, and the binding.
 */
public interface DoorbellRemoteUnlockBindContract {

    interface IDoorbellRemoteUnlockBindView {
        void showLoading();

        void hideLoading();

        void showToast(int resId);

        void showToast(String text);

        void showBindList(ArrayList list);

        void bindSuccess();
    }

    interface IDoorbellRemoteUnlockBindModel {
        void getBindList(String devId);

        void bindDoorLock(String devId, String doorLockDevId);
    }
}
