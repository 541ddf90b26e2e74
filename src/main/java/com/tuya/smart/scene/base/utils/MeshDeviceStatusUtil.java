/*
 * Decides whether a device counts as cloud-online. A SIG mesh device counts only if both it and
 * its parent device, looked up by parent id through TuyaHomeSdk's data instance, report
 * cloud-online.
 */
package com.tuya.smart.scene.base.utils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public class MeshDeviceStatusUtil {

    public static boolean isMeshDevWifiOnline(DeviceBean deviceBean) {
        if (deviceBean != null) {
            if (deviceBean.isSigMesh()) {
                String parentId = deviceBean.getParentId();
                DeviceBean parentDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(parentId);
                // A parent that the lookup cannot find counts as offline.
                if (parentDeviceBean != null && parentDeviceBean.isCloudOnline() && deviceBean.isCloudOnline()) {
                    return true;
                } else {
                    return false;
                }

            } else {
                return deviceBean.isCloudOnline();
            }

        }
        return false;
    }


    private static boolean isWifiOnline(String devId) {
        return  false;
    }
}
