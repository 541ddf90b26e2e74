/*
 * Receives each device that is found, or a notice that the search found nothing or was canceled.
 */
package com.tuya.smart.android.blemesh.callback;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

public interface ISigMeshMacSearchListener {

    void onSearchResponse(SearchDeviceBean searchDeviceBean);

    void onSearchNothing();

    void onSearchCanceled();
}
