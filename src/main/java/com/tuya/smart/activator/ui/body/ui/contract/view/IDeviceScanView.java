package com.tuya.smart.activator.ui.body.ui.contract.view;

/**
 * The GPRS / NB-IoT code pairing page.
 */
public interface IDeviceScanView {
    void showLoading();

    void hideLoading();

    void showFailureView(String message);

    void showSuccessView();
}
