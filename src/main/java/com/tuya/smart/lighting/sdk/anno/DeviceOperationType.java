/*
 * Int constants for binding and unbinding; IDeviceTransferListener.onDeviceOperationByLocal takes
 * one as its operationType.
 */
package com.tuya.smart.lighting.sdk.anno;

import androidx.annotation.IntDef;

@IntDef({DeviceOperationType.OPERATION_BIND_DEVICE, DeviceOperationType.OPERATION_UNBIND_DEVICE})
public @interface DeviceOperationType {
    int OPERATION_BIND_DEVICE = 10;
    int OPERATION_UNBIND_DEVICE = 20;
}
