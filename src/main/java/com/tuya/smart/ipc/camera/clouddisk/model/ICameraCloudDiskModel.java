/*
 * Loads the cloud disk's storage page, cameras, capacity and service status, and switches one
 * camera's recording.
 */
package com.tuya.smart.ipc.camera.clouddisk.model;

import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean;

public interface ICameraCloudDiskModel {
    void getCloudStorageUrl();

    void getCloudDiskProperty();

    void getCloudDiskCapacity();

    void getCloudDiskServiceStatus();

    void setCloudDiskProperty(DiskSubIdPropertyBean diskSubIdPropertyBean, boolean openStatus);
}
