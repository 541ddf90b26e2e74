package com.tuya.smart.interior.device;

import com.tuya.smart.android.hardware.bean.HgwBean;

/**
 * Told when a local (LAN) link to a gateway comes up or goes down.
 */
public interface ITuyaHardwareOnlineStatusListener {
    void onDeviceOnlineStatusUpdate(HgwBean hgwBean, boolean online);
}
