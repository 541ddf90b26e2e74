/*
 * Provides an on/off switch row for the battery lock, backed by the camera manager in DpFunc. The
 * switch is drawn from isElectricLock when the list is built, and toggling it sends the new state
 * through enableElectricLock. getCurrentValue reads the same flag, so it reflects the device state
 * rather than the switch widget.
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

public class FuncElectricLock extends DpFunc {
    /**
     * The id is the ELECTRIC_LOCK action name, so it matches that notification action constant.
     */
    private static final String ID = CameraNotifyModel.ACTION.ELECTRIC_LOCK.name();

    public FuncElectricLock(ITuyaMqttCameraDeviceManager iCameraDeviceManager) {
        super(iCameraDeviceManager);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_batterylock;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera.isSupportElectricLock();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> functions = new ArrayList<>();
        functions.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE,
                mITuyaSmartCamera.isElectricLock()));
        return functions;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // The id and type arguments are ignored and only isOpen is forwarded, so every operation
        // on this row sets the lock to the requested state.
        mITuyaSmartCamera.enableElectricLock(isOpen);
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera.isElectricLock();
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }
}
