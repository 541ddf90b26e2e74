package com.tuya.smart.panel.newota.view;

/**
 * The firmware upgrade flow.
 */
public interface IOTAView {

    /**
     * Hears the upgrade state a model reports: the status, the module type or percent, the device
     * id or error code, and the data that goes with it.
     */
    interface IOTAControlModel {
        void onStatusChanged(int status, int percent, String code, Object data);
    }
}
