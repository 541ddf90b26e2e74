package com.tuya.smart.activator.device.list.api.interfaces;

/**
 * A host's listener for the line under the device-list page's toolbar, kept by DeviceListManager;
 * the page calls none of it, so it declares nothing.
 */
public interface IToolbarLineStateListener {
}
