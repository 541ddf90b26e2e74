/*
 * Shows the PIR on/off switch below a spacer and forwards the user's toggle to the camera manager.
 * Unlike the DpFunc rows it keeps its own manager reference, and every use of that reference here
 * is null-guarded.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncIPCPIRSwitch extends DevFunc {

    /**
     * May be null; isSupport then returns false and the switch renders as off.
     */
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncIPCPIRSwitch(ITuyaMqttCameraDeviceManager iTuyaSmartMqttCamera,int funcType) {
        super(funcType);
        this.mTuyaCamera = iTuyaSmartMqttCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_pir_switch;
    }


    @Override
    public boolean isSupport() {
        return mTuyaCamera != null && mTuyaCamera.isSupportIpcPIR();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(new SpaceItem());
        // Switch state is false when no manager is set, otherwise the camera's current PIR state.
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, mTuyaCamera != null&&mTuyaCamera.isIpcPIROpen()));
        return list;
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean isChecked, Handler mainHandler) {
        if (mTuyaCamera != null) {
            // Key and operate type are ignored; only the checked state is sent.
            mTuyaCamera.enableIpcPIR(isChecked);
        }
    }
}
