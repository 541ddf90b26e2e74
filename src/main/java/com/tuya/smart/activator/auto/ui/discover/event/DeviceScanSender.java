/*
 * Posts a discovered device's config bean on the SDK event bus, where registered subscribers
 * receive each scan result.
 */
package com.tuya.smart.activator.auto.ui.discover.event;

import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.base.TuyaSmartSdk;

public class DeviceScanSender {

    private DeviceScanSender() {
    }


    public static void sendConfigProcess(DeviceScanConfigBean bean) {
        TuyaSmartSdk.getEventBus().post(bean);
    }
}
