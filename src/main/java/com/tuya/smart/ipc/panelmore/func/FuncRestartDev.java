/*
 * Adds a plain text row for restarting the device, shown when the camera manager reports restart
 * support. Its label and dynamic type name match FuncRestartStationDev; only the support check
 * differs.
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

public class FuncRestartDev extends DevFunc {
    private ITuyaMqttCameraDeviceManager mTuyaCamera;
    public FuncRestartDev(int id, ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(id);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_restart_device;
    }

    @Override
    public boolean isSupport() {
        // The camera manager must be non-null here, because it is called without a check.
        return mTuyaCamera.isSupportRestartDevice();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The row is built from getId() and the restart label only, with no subtitle or state.
        list.add(DelegateUtil.generateTextItem(getId(), context.getString(getNameResId())));
        return list;
    }

    @Override
    public String dynamicTypeName() {
        // This is the same type name that FuncRestartStationDev returns.
        return "cameraSetting_restartCfgItem";
    }
}
