/*
 * Shows the device's power source as a read-only row followed by a spacer. The raw mode value from
 * the camera manager is turned into an int through its string form and mapped to a battery or
 * wired label. The row is built fresh on every call.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncElectricMode extends DpFunc {
    public FuncElectricMode(ITuyaMqttCameraDeviceManager iCameraDeviceManager) {
        super(iCameraDeviceManager);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC_MODE.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_power_source;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportElectricMode();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> functions = new ArrayList<>();
        CheckClickItem checkClickItem;
        // Stays null for any mode other than 0 or 1, and that null is passed to the row builder as
        // the value text.
        String displayValue = null;

        // Going through String.valueOf accepts the value whatever its boxed type, as long as its
        // text is an integer: 1 and "1" both give 1, while a null or non-numeric value makes
        // parseInt throw NumberFormatException.
        int electricModeValue = Integer.parseInt(String.valueOf(mITuyaSmartCamera.getElectricModeValue()));
        if (electricModeValue == 0) {
            displayValue = context.getString(R.string.ipc_electric_power_source_batt);
        } else if (electricModeValue == 1) {
            displayValue = context.getString(R.string.ipc_electric_power_source_wire);
        }


        checkClickItem = DelegateUtil.generateCheckClickItem(getId(), getDescribe(context),
                displayValue, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false);

        functions.add(checkClickItem);
        // The trailing SpaceItem adds a gap after this row in the list.
        functions.add(new SpaceItem());
        return functions;
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera.getElectricModeValue();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {

    }
}
