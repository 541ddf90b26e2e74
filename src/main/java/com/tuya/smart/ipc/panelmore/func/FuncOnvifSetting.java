/*
 * Adds a row that opens the ONVIF settings, shown when the camera supports ONVIF, and reports a
 * fixed dynamic type name for that entry.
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

/**
 * @Description ONVIF设置
 */
public class FuncOnvifSetting extends DevFunc {
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncOnvifSetting(int level, ITuyaMqttCameraDeviceManager tuyaSmartCamera) {
        super(level);
        mTuyaCamera = tuyaSmartCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> baseItemList = new ArrayList<>();
        // The row id comes from DevFunc's getId, the subtitle is empty and the row shows no check
        // state.
        baseItemList.add(DelegateUtil.generateCheckClickItem(getId(),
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
        return mTuyaCamera != null && mTuyaCamera.isSupportOnvif();
    }


    @Override
    public int getNameResId() {
        return R.string.ipc_settings_onvif;
    }

    /**
     * Replaces the DevFunc default with a fixed key, so any code that compares against this name
     * matches only this exact text.
     */
    @Override
    public String dynamicTypeName() {
        return "cameraSetting_onvifCfgItem";
    }
}
