package com.tuya.sdk.ble.core.protocol.api;

import com.tuya.sdk.ble.core.protocol.entity.BleDps;

/**
 * Told of each data-point report of the device.
 */
public interface OnBleDpsReceiveListener {
    void onDpsUpload(BleDps bleDps);
}
