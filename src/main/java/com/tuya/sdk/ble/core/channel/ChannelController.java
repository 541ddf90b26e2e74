package com.tuya.sdk.ble.core.channel;

import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.common.utils.L;

/**
 * The data channel of the first protocols (P1): opened by the app or by the device; what the
 * device then sends on the channel's characteristic is handed to the listener, once.
 */
public class ChannelController {
    private static final String TAG = "tyble_ChannelController";
    private String mac;
    private String devId;
    private boolean running;
    private DataChannelListener listener;

    public void setInfo(String mac, String devId) {
        this.mac = mac;
        this.devId = devId;
    }

    public synchronized void openDataChannel(DataChannelListener listener) {
        if (devId == null) {
            if (listener != null) {
                listener.onFail(205100, "DEVICE_NOT_PAIRED");
            }
            return;
        }
        running = true;
        if (listener != null) {
            this.listener = listener;
        }
    }

    public synchronized void onNotificationReceived(byte[] data) {
        if (!running) {
            L.d(TAG, "data of " + mac + " with no channel open");
            return;
        }
        DataChannelListener done = listener;
        closeDataChannel();
        if (done != null) {
            done.onSuccess(ByteUtil.bytesToHexString(data));
        }
    }

    public synchronized void closeDataChannel() {
        running = false;
        listener = null;
    }
}
