package com.tuya.smart.panel.base.model;

/**
 * Loads the information page of a device (ids, network, signal) and hands it to its presenter.
 */
public interface IDevInfoModel {
    void getData(String devId);

    void onDestroy();
}
