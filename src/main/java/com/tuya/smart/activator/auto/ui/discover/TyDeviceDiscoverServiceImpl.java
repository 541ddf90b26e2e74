/*
 * Passes each discovery call of the TyDeviceDiscoverService API straight to
 * TyDeviceDiscoverManager.getInstance(), with no state or checks of its own; scans start with a
 * response callback, stop, or pop the response view over a given activity.
 */
package com.tuya.smart.activator.auto.ui.discover;

import android.app.Activity;

import com.tuya.smart.activator.auto.ui.discover.presenter.TyDeviceDiscoverManager;
import com.tuya.smart.activator.config.api.IResponse;
import com.tuya.smart.activator.config.api.TyDeviceDiscoverService;

/**
 * Device discovery (TuyaDeviceActivatorManager.getDiscoverManager) over TyDeviceDiscoverManager.
 */
public class TyDeviceDiscoverServiceImpl extends TyDeviceDiscoverService {
    @Override
    public void startScan(IResponse response) {
        TyDeviceDiscoverManager.getInstance().startScan(response);
    }

    /**
     * Same hand-off as startScan, but asks the manager for its Bluetooth-only scan.
     */
    @Override
    public void startOnlyBlueScan(IResponse response) {
        TyDeviceDiscoverManager.getInstance().startOnlyBlueScan(response);
    }

    @Override
    public void stopScan() {
        TyDeviceDiscoverManager.getInstance().stopScan();
    }

    @Override
    public void popResponseView(Activity activity) {
        TyDeviceDiscoverManager.getInstance().popResponseView(activity);
    }
}
