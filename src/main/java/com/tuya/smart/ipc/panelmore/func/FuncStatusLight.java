/*
 * Maps the device's status indicator light onto a switch row. The switch shows the state read
 * through the inherited mITuyaSmartCamera, and onOperate sends the toggled value back through it.
 * The id is the INDICATOR_LIGHT action name.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncStatusLight extends DpFunc {

    public FuncStatusLight(ITuyaMqttCameraDeviceManager mtuyaCameraView){
        super(mtuyaCameraView);
    }

    @Override
    public String getId() {
        // The enum constant's name, so the id is the string "INDICATOR_LIGHT".
        return CameraNotifyModel.ACTION.INDICATOR_LIGHT.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_status_indicator;
    }

    @Override
    public boolean isSupport() {
        // The inherited manager is used without a null check in every method here, so a non-null
        // manager is expected.
        return mITuyaSmartCamera.isSupportIndicatorLight();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> mDisplayItem = new ArrayList<>();
        // The switch state is read from the device each time the list is built.
        mDisplayItem.add(DelegateUtil.generateSwitchItem(getId(),context.getString(getNameResId())
                ,NormaItem.LOCATE.MIDDLE,mITuyaSmartCamera.isIndicatorLightOpen()));
        return mDisplayItem;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean value, Handler doubleTalkHandler) {
        // Only value is used; the id, operate type and handler are ignored.
        mITuyaSmartCamera.enableIndicatorLight(value);
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera.isIndicatorLightOpen();
    }

    @Override
    public String getDescribe(Context mContext) {
        // Returns an empty description rather than null.
        return "";
    }
}
