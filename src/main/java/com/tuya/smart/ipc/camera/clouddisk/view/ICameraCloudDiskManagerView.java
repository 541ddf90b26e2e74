/*
 * Receives the cloud disk service's status value, name and expiry text.
 */
package com.tuya.smart.ipc.camera.clouddisk.view;

public interface ICameraCloudDiskManagerView {
    void showCloudDiskService(int info, String serveName, String expiredTime);
}
