/*
 * Adds a row for changing the ONVIF password, placed after a SpaceItem gap, and shown only when
 * the camera manager reports support.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncOnvifChangePwd extends DevFunc {
    /**
     * May be null, in which case isSupport reports no support.
     */
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncOnvifChangePwd(int level, ITuyaMqttCameraDeviceManager tuyaSmartCamera) {
        super(level);
        mTuyaCamera = tuyaSmartCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> baseItemList = new ArrayList<>();
        // The spacer comes first, so it sits above the password row in the returned list.
        baseItemList.add(new SpaceItem());
        // The row id comes from DevFunc's getId, and the row has no subtitle and no check state.
        baseItemList.add(DelegateUtil.generateCheckClickItem(this.getId(),
                context.getString(getNameResId()),
                "",
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true
        ));
        return baseItemList;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera != null && mTuyaCamera.isSupportOnvifChangePwd();
    }


    @Override
    public int getNameResId() {
        return R.string.ipc_settings_onvif_change_pwd;
    }
}
