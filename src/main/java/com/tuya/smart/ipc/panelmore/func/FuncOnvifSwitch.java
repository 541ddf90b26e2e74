/*
 * Shows an ONVIF on/off switch after a spacer and sends switch changes to the camera. isSupport
 * always returns true, so whether the row appears depends on the code that includes this func, not
 * on a camera capability check.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncOnvifSwitch extends DpFunc {

    public FuncOnvifSwitch(ITuyaMqttCameraDeviceManager tuyaSmartCamera) {
        super(tuyaSmartCamera);
    }

    @Override
    public boolean isSupport() {
        // Returns true even without a camera manager, but getDisplayableItemClassType reads the
        // manager without a check, so it must be non-null.
        return true;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(R.string.ipc_settings_onvif_switch);

    }

    @Override
    Object getCurrentValue() {
        // Returns an empty string; the switch state is read from isOnvifOpen.
        return "";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        // The spacer comes before the switch in the returned list.
        itemList.add(new SpaceItem());
        itemList.add(DelegateUtil.generateSwitchItem(getId(),
                getDescribe(context), NormaItem.LOCATE.SINGLE,
                mITuyaSmartCamera.isOnvifOpen()));
        return itemList;
    }

    @Override
    public void onOperate(String type, ICameraFunc.OPERATE_TYPE operateType, boolean isSwitchOpen, Handler updateHandler) {
        // Only SWITCH operations change the camera; any other operate type does nothing.
        if (operateType == ICameraFunc.OPERATE_TYPE.SWITCH) {
            mITuyaSmartCamera.enableOnvif(isSwitchOpen);
        }
    }

    @Override
    public String getId() {
        return "FuncOnvifSwitch";
    }
}
