package com.tuya.smart.ipc.panel.api;

import java.util.List;

/**
 * A listener of the camera cloud-storage service: the state of a camera's cloud storage (or why it
 * could not be had) and the cloud's pieces of time.
 */
public interface CameraCloudServiceListener {
    void onGetCloudStorageStateSuc(int cloudStatus);

    void onGetCloudStorageStateFailed(int code, String msg);

    void onGetTimeRange(int type, List<TimeBean> list);
}
