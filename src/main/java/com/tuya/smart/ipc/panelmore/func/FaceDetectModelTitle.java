/*
 * Section header for the AI settings group, using the same support test as FaceDetectModel so that
 * the header and the face item appear together. Instead of a normal setting row it produces a
 * single title item, labelled from getNameResId.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FaceDetectModelTitle extends DevFunc {

    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FaceDetectModelTitle(ITuyaMqttCameraDeviceManager smartCamera) {
        // Passes -1 because the title text comes from the overridden getNameResId, not from
        // DevFunc.
        super(-1);
        mTuyaCamera=smartCamera;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportFaceRecognition();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list=new ArrayList<>();
        // Keys the title item by getId(), so the header's id is whatever DevFunc produces for this
        // entry.
        list.add(DelegateUtil.generateTitleItem(getId(),context.getString(getNameResId())));
        return list;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_ai;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_faceSectionHeaderCfgItem";
    }
}
