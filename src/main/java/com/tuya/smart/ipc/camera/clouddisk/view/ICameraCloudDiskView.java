/*
 * Callbacks for the cloud disk page: one of three service states, the capacity figures, the
 * cameras with their counts as text, and one camera's changed status.
 */
package com.tuya.smart.ipc.camera.clouddisk.view;

import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean;

import java.util.List;

public interface ICameraCloudDiskView {
    void showActivationCloudDisk();

    void showExpiredCloudDisk();

    void showUnOpenedCloudDisk();

    void showActivationCloudDiskCapacity(long usedCapacity, long capacity, String serviceName, String expiredTime);

    void showActivationCloudDiskProperty(String usedDeviceCount, String deviceCount, List<DiskSubIdPropertyBean> propertyList);

    void setDiskStatus(DiskSubIdPropertyBean diskSubIdPropertyBean);
}
