/*
 * Callback fired with the single DeviceBean that a delete-mode list reports for removal.
 */
package com.tuya.smart.transfer.lighting.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface OnDeleteModeDevListener {
    void onDeleteDev(DeviceBean deviceBean);
}
