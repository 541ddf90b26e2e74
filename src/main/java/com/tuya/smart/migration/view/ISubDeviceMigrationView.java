package com.tuya.smart.migration.view;

/** The migration entry: the target gateway's code, and the button to choose one of the home's gateways. */
public interface ISubDeviceMigrationView {
    void setTargetCode(String code);

    void showGetDeviceListButton();
}
