package com.tuya.smart.activator.device.list.api;

import androidx.fragment.app.Fragment;

/**
 * The device-list page that TyDeviceListManager hands to a host.
 */
public abstract class TyBaseDeviceListFragment extends Fragment {
}
