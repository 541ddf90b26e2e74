/*
 * Holds a process-wide home id behind a lazily created single instance. The first getInstance call
 * looks up the family service and copies its current home id; if that service is absent, the id
 * stays 0 until setHomeId overwrites it.
 */
package com.tuya.smart.sharedevice.utils;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

public class DeviceInfoUtil {

    private long homeId;
    private static DeviceInfoUtil instance;

    private DeviceInfoUtil(){
        AbsFamilyService mFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (mFamilyService != null) {
            homeId = mFamilyService.getCurrentHomeId();
        }
    }

    public static DeviceInfoUtil getInstance() {
        if (instance == null) {
            instance = new DeviceInfoUtil();
        }
        return instance;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }
}
