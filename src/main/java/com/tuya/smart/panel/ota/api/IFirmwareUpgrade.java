package com.tuya.smart.panel.ota.api;

/**
 * A device's firmware upgrade flow: the quiet check when a panel opens, the check the user asks
 * for, and the end of the flow.
 */
public interface IFirmwareUpgrade {

    void autoCheck();

    void upgradeCheck();

    void onDestroy();
}
