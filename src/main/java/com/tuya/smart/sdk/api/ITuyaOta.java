package com.tuya.smart.sdk.api;

/**
 * Firmware upgrade of one device: what is offered, start, cancel, the auto-upgrade switch.
 */
public interface ITuyaOta {
    void getOtaInfo(IGetOtaInfoCallback callback);

    void setOtaListener(IOtaListener listener);

    void startOta();

    void cancelUpgradeFirmware(int otaType, IResultCallback callback);

    void getAutoUpgradeSwitchState(ITuyaDataCallback<Integer> callback);

    void changeAutoUpgradeSwitchState(int state, IResultCallback callback);

    void onDestroy();
}
