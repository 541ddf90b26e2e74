package com.tuya.smart.activator.device.list.api.interfaces;

import com.tuya.smart.activator.device.list.api.TyBaseDeviceListFragment;

/**
 * The device-list (add-device category) page for a host: its fragment and the toolbar listeners.
 */
public interface IDeviceListService {
    TyBaseDeviceListFragment getDeviceListFragment();

    void registerToolbarStateListener(IToolbarStateListener listener);

    void unRegisterToolbarStateListener();

    void registerToolbarLineStateListener(IToolbarLineStateListener listener);

    void unRegisterToolbarLineStateListener();
}
