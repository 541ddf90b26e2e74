/*
 * Forwards device and group lifecycle events to the AbsDeviceService registered with
 * MicroServiceManager: a group being added, renamed or dissolved, and a device being renamed or
 * removed. Each method looks the service up again and does nothing when it is absent, so callers
 * get no sign that the event was dropped.
 */
package com.tuya.smart.panel.base.action;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;

public class DeviceServiceManager {


    /**
     * The lookup happens on every call rather than being cached, so a service registered later is
     * still picked up.
     */
    public static void onGroupAdd(long groupId) {
        AbsDeviceService deviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.onGroupAdd(groupId);
        }
    }

    public static void onDeviceNameChanged(String devId, String name) {
        AbsDeviceService deviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.onDeviceNameChanged(devId, name);
        }
    }

    public static void onGroupNameChanged(long groupId, String name) {
        AbsDeviceService deviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.onGroupNameChanged(groupId, name);
        }
    }

    public static void onDeviceRemoved(String devId) {
        AbsDeviceService deviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.onDeviceRemoved(devId);
        }
    }

    public static void onGroupDissolved(long groupId) {
        AbsDeviceService deviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.onGroupDissolved(groupId);
        }
    }

}
