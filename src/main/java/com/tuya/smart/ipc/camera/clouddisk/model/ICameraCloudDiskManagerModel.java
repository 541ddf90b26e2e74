/*
 * Requests the cloud storage page address and the service status.
 */
package com.tuya.smart.ipc.camera.clouddisk.model;

public interface ICameraCloudDiskManagerModel {
    void getCloudStorageUrl(String param);

    void getCloudDiskServiceStatus();
}
