package com.tuya.sdk.tuyamesh.blemesh.response;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

/**
 * Results of one mesh scan: each device found, then the end (cancelled, or nothing found).
 */
public interface BlueMeshSearchRespone {
    void onSearchRespone(SearchDeviceBean searchDeviceBean);

    void onSearchCanceled();

    void onSearchNothing();
}
