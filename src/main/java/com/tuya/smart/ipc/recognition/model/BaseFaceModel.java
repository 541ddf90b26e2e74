/*
 * Keeps the camera id for the face recognition models and looks up its DeviceBean once, when the
 * model is built, from the SDK's device data. getUUID returns null when that lookup found no
 * device, so callers must allow for a missing UUID.
 */
package com.tuya.smart.ipc.recognition.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Base of the face recognition models: the camera whose faces they show.
 */
public class BaseFaceModel extends BaseModel {
    protected final String mDevId;
    protected DeviceBean mDeviceBean;

    public BaseFaceModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevId = devId;
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public String getUUID() {
        return mDeviceBean == null ? null : mDeviceBean.getUuid();
    }
}
