/*
 * Supplies the entry row for the chime settings group: a clickable item with an empty description
 * and no check mark. It is shown only when the camera reports chime support, and dynamicTypeName()
 * returns a fixed key.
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

public class FuncBellChimeManager extends DevFunc {

    /**
     * Used only by isSupport(), which dereferences it without a null check.
     */
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncBellChimeManager(ITuyaMqttCameraDeviceManager tuyaCamera, int methodId) {
        super(methodId);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public boolean isSupport() {
        // The same test as in FuncBellChime, so this entry and the chime-type row appear together.
        return mTuyaCamera.isSupportChime();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_panel_setting_chime;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_bellCfgItem";
    }
}
