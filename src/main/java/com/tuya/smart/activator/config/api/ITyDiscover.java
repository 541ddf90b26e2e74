package com.tuya.smart.activator.config.api;

import android.app.Activity;

/**
 * Discovery of devices near the phone that wait to be paired, and the pop-up that offers them.
 */
public interface ITyDiscover {
    void startScan(IResponse response);

    void startOnlyBlueScan(IResponse response);

    void stopScan();

    void popResponseView(Activity activity);
}
