/*
 * Supplies one settings row for display adjustment. The row is offered when the camera reports
 * brightness or contrast adjustment, and it renders as a clickable entry with an empty description
 * and no check mark. Its id comes from the inherited getId() and its title from getNameResId(),
 * while dynamicTypeName() returns a fixed key string.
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

public class FuncBaseDisplayAdjust extends DevFunc {

    /**
     * Camera manager that isSupport() queries; it is not null-checked, so it must be non-null
     * before isSupport() runs.
     */
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncBaseDisplayAdjust(ITuyaMqttCameraDeviceManager tuyaCamera,int methodId) {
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
        // Either capability is enough: a device with brightness only, contrast only, or both shows
        // the row.
        return mTuyaCamera.isSupportDisplayAdjustBright() || mTuyaCamera.isSupportDisplayAdjustContrast();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_display_adjust_title;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_displaySettingCfgItem";
    }
}
