/*
 * Lazily creates one ConnectService bound to the application context the first time getService
 * loads Holder, then returns that instance on every call.
 */
package com.tuya.sdk.ble.core.protocol;

import com.tuya.sdk.ble.service.connect.ConnectService;
import com.tuya.smart.sdk.TuyaBaseSdk;

public class TuyaConnectService {


    private ConnectService connectService;

    private TuyaConnectService() {
        this.connectService = new ConnectService(TuyaBaseSdk.getApplication());
    }

    public static ConnectService getService() {
        return Holder.mInstance.connectService;
    }

    public static class Holder {
        private static final TuyaConnectService mInstance = new TuyaConnectService();
    }

}
