/*
 * Device list contract for delete mode, adding only a callback that receives the DeviceBean to
 * delete.
 */
package com.tuya.smart.transfer.lighting.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface IClientListDeleteWidget extends IClientListWidget<DeviceBean> {
    void setOnDeleteModeDevListener(OnDeleteModeDevListener onDeleteModeDevListener);
}
