/*
 * Settings entry for face recognition that is shown only when the camera reports support for it.
 * Row building comes unchanged from DevFunc, and the entry supplies a fixed name string and its
 * own dynamic type name.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.List;

public class FaceDetectModel extends DevFunc {

    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    /**
     * The nameResId given here goes to DevFunc, but getNameResId below returns R.string.ipc_ai_fr
     * whatever value is passed.
     */
    public FaceDetectModel(ITuyaMqttCameraDeviceManager smartCamera,int nameResId) {
        super(nameResId);
        mTuyaCamera=smartCamera;
    }

    @Override
    public boolean isSupport() {
        // Calls the manager with no null check, so the camera passed in must not be null.
        return mTuyaCamera.isSupportFaceRecognition();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        return super.getDisplayableItemClassType(context);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_ai_fr;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_faceCfgItem";
    }
}
