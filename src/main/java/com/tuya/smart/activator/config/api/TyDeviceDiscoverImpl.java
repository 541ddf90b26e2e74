/*
 * Gives ITyDiscover callers a single object that forwards each call to the discovery service. The
 * service is looked up only once, when the singleton is built on first getInstance. If that lookup
 * returns null, every method quietly does nothing, and a service registered after that point is
 * never picked up.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

import com.tuya.smart.api.service.MicroServiceManager;

/**
 * @Title: TyDeviceDiscoverImpl.java
 * @Description:发现设备管理类，主要用于发现附近的设备
 *
 */

class TyDeviceDiscoverImpl implements ITyDiscover {

    private TyDeviceDiscoverService mTyDeviceDiscoverService = null;

    private TyDeviceDiscoverImpl() {
        // The lookup result is cast, so whatever is registered under this interface name must be a
        // TyDeviceDiscoverService.
        mTyDeviceDiscoverService = (TyDeviceDiscoverService) MicroServiceManager.getInstance()
            .findServiceByInterface(TyDeviceDiscoverService.class.getName());
    }

    public static ITyDiscover getInstance() {
        return SingletonClassInstance.instance;
    }

    private static class SingletonClassInstance {
        private static final TyDeviceDiscoverImpl instance = new TyDeviceDiscoverImpl();
    }

    @Override
    public void startScan(IResponse response) {
        if (mTyDeviceDiscoverService != null) {
            // Every forwarding method shares this null guard, so with no service the response is
            // never called back.
            mTyDeviceDiscoverService.startScan(response);
        }
    }

    @Override
    public void startOnlyBlueScan(IResponse response) {
        if (mTyDeviceDiscoverService != null) {
            mTyDeviceDiscoverService.startOnlyBlueScan(response);
        }
    }

    @Override
    public void stopScan() {
        if (mTyDeviceDiscoverService != null) {
            mTyDeviceDiscoverService.stopScan();
        }
    }

    @Override
    public void popResponseView(Activity activity) {
        if (mTyDeviceDiscoverService != null) {
            mTyDeviceDiscoverService.popResponseView(activity);
        }
    }
}
