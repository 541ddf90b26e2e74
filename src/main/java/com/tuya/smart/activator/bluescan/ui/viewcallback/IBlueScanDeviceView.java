package com.tuya.smart.activator.bluescan.ui.viewcallback;

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;

import java.util.List;

/**
 * The Bluetooth scan page as BlueScanDevicePresenter drives it: found devices, each row's
 * pairing state, and the Wi-Fi that devices with Wi-Fi join.
 */
public interface IBlueScanDeviceView {
    void activateSuccess(int position);

    void activateFailure(int position, String errorMsg);

    void activateCanRetry(int position, String retryMsg);

    void activateCancel(int position);

    void isFindDevice(TyDiscoverDeviceData deviceData);

    void startDeviceActivate(List<TyDiscoverDeviceData> dataList);

    void processDeviceStatus(List<TyDiscoverDeviceData> dataList);

    void startAllDeviceActivate();

    void bluetoothClose();

    String getWifiName();

    String getWifiPwd();

    String getToken();

    void resetWifiNamePwdAndToken();

    void showNextBtn();

    List<TyDiscoverDeviceData> getAllData();
}
