/*
 * Offers a pet-detection switch row whose state is read from the camera and whose toggles are
 * written straight back to it. Visibility depends on the motion features: when the camera supports
 * both motion linkage and motion monitoring, the row shows only while motion monitoring is on.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncPetFliter extends DpFunc {
    public FuncPetFliter(ITuyaMqttCameraDeviceManager iTuyaSmartCamera) {
        super(iTuyaSmartCamera);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        boolean isOpen = mITuyaSmartCamera.isPetFilterOpen();
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, isOpen));
        return list;
    }

    @Override
    public boolean isSupport() {
        // Example: if both motion features are supported but monitoring is off, the result is
        // false even with pet filter support; if either motion feature is unsupported, pet filter
        // support alone decides.
        if (mITuyaSmartCamera.isSupportMotionLinked() && mITuyaSmartCamera.isSupportMotionMonitor()){
            return mITuyaSmartCamera.isMotionMonitorOpen() && mITuyaSmartCamera.isSupportPetFilter();
        }
        return mITuyaSmartCamera.isSupportPetFilter();
    }

    @Override
    public void onOperate(String name, ICameraFunc.OPERATE_TYPE type, boolean on, Handler msgHandler) {
        // Passes the new switch state straight through; name, type and handler are ignored, and no
        // message is sent.
        mITuyaSmartCamera.enablePetFilterSwitch(on);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_pet_detection;
    }

    @Override
    Object getCurrentValue() {
        // Neither a current value nor a description is supplied, because the switch row reads its
        // state directly from isPetFilterOpen.
        return null;
    }

    @Override
    String getDescribe(Context context) {
        return null;
    }

    @Override
    public String getId() {
        return "FuncPetFliter";
    }
}
