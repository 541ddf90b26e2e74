/*
 * Contract for the camera's hotspot data: support and connection checks, reading, switching,
 * release.
 */
package com.tuya.smart.ipc.ap.model;

import com.tuya.smart.ipc.ap.bean.APBean;

public interface ICameraAPModel {
    Boolean isSupportApSyncTime();

    void checkAPModel();

    void enableAPModel(APBean apBean);

    APBean getAPModel();

    boolean isInitCamera();

    boolean isConnect();

    void onDestroy();
}
