/*
 * Serves the device-list page to hosts. Each fragment request builds a fresh DeviceTypeFragment,
 * and the four listener methods only forward to DeviceListManager's static setters, so the
 * listener state lives there and not in this service.
 */
package com.tuya.smart.activator.device.list;

import com.tuya.smart.activator.device.list.api.TyBaseDeviceListFragment;
import com.tuya.smart.activator.device.list.api.TyDeviceListService;
import com.tuya.smart.activator.device.list.api.interfaces.IToolbarLineStateListener;
import com.tuya.smart.activator.device.list.api.interfaces.IToolbarStateListener;
import com.tuya.smart.activator.device.list.ui.fragment.DeviceTypeFragment;

/**
 * The device-list service: a new category page each time; the toolbar listeners are kept by
 * DeviceListManager.
 */
public class TyDeviceListServiceImpl extends TyDeviceListService {

    @Override
    public TyBaseDeviceListFragment getDeviceListFragment() {
        // A new instance on every call, so callers must not expect to get the same fragment back.
        return new DeviceTypeFragment();
    }

    @Override
    public void registerToolbarStateListener(IToolbarStateListener listener) {
        // Registering replaces any listener set before, since the manager keeps one slot per kind.
        DeviceListManager.setToolbarStateListener(listener);
    }

    @Override
    public void unRegisterToolbarStateListener() {
        // Unregistering stores null in that slot rather than removing a particular listener.
        DeviceListManager.setToolbarStateListener(null);
    }

    @Override
    public void registerToolbarLineStateListener(IToolbarLineStateListener listener) {
        DeviceListManager.setToolbarLineStateListener(listener);
    }

    @Override
    public void unRegisterToolbarLineStateListener() {
        DeviceListManager.setToolbarLineStateListener(null);
    }
}
