/*
 * Int codes for the stages of a device transfer, which
 * IDeviceTransferListener.onTransferStateChanged receives; STATE_FINISH, at 100, is the highest.
 */
package com.tuya.smart.lighting.sdk.anno;

import androidx.annotation.IntDef;

@IntDef({
        TransferState.STATE_CACHE_DEVICE_LIST,
        TransferState.STATE_CREATE_GROUP,
        TransferState.STATE_BIND_DEVICE_FROM_LOCAL,
        TransferState.STATE_UNBIND_DEVICE_FROM_LOCAL,
        TransferState.STATE_REMOTE_BIND_DEVICES,
        TransferState.STATE_REMOTE_UNBIND_DEVICES,
        TransferState.STATE_FINISH,
})
public @interface TransferState {
    int STATE_CACHE_DEVICE_LIST = 10;
    int STATE_CREATE_GROUP = 20;
    int STATE_BIND_DEVICE_FROM_LOCAL = 40;
    // At 30 this is numerically below the local bind step at 40, although it is declared after it.
    int STATE_UNBIND_DEVICE_FROM_LOCAL = 30;
    int STATE_REMOTE_BIND_DEVICES = 50;
    int STATE_REMOTE_UNBIND_DEVICES = 60;
    int STATE_FINISH = 100;
}
