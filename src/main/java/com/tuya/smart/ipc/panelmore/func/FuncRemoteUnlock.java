/*
 * Adds one clickable remote unlock row with an empty subtitle. It is shown only when a camera
 * manager exists and reports remote unlock support. onOperate is not overridden here, so how taps
 * are handled is left to DevFunc.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncRemoteUnlock extends DevFunc {
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncRemoteUnlock(int id, ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(id);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The empty subtitle, CHECK_STATUS.NONE and the trailing true match the clickable rows
        // built elsewhere in this package.
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()),
                "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public boolean isSupport() {
        // Returns false instead of throwing when the camera manager is null.
        return mTuyaCamera != null && mTuyaCamera.isSupportRemoteUnlock();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_remote_unlock;
    }

    @Override
    public String dynamicTypeName() {
        return "CameraSetting_unlockItem";
    }
}
