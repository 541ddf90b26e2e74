/*
 * Wraps one cloud API call that fetches cover pictures for a station's sub-devices. The ids are
 * posted as a single "devIds" field, version "1.0", and the response array is parsed into
 * SubDeviceCoverBean items for the listener.
 */
package com.tuya.smart.ipc.station.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.ipc.station.bean.SubDeviceCoverBean;

import java.util.ArrayList;

public class CameraStationBusiness extends Business {
    private static final String API_REQUEST_CAMERA_GATEWAY_COVER = "tuya.m.cover.get";

    /**
     * stationIds is posted as given; CameraStationModel passes JSON array text such as ["a","b"].
     */
    public void requestCameraGatewayCover(String stationIds,ResultListener<ArrayList<SubDeviceCoverBean>> listener){
        ApiParams apiParams = new ApiParams(API_REQUEST_CAMERA_GATEWAY_COVER, "1.0");
        apiParams.putPostData("devIds",stationIds);
        asyncArrayList(apiParams,SubDeviceCoverBean.class,listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
