/*
 * Offers one clickable entry that leads to the station doorbell settings. It is shown only when a
 * manager exists and reports the doorbell setting as supported. Its id comes from the int passed
 * to DevFunc, and the row has no subtitle and no check mark.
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

public class FuncStationDoorbellSetting extends DevFunc {

    /**
     * Used only by the support check; may be null, in which case isSupport returns false.
     */
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncStationDoorbellSetting(int id, ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(id);
        this.mTuyaCamera = tuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_doorbell_set;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        List<IDisplayableItem> mDisplayItem = new ArrayList<>();
        // Empty subtitle, middle position and CHECK_STATUS.NONE make a plain navigation row with
        // no state shown.
        CheckClickItem item = DelegateUtil.generateCheckClickItem(getId(),
                mContext.getString(getNameResId()), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        mDisplayItem.add(item);
        return mDisplayItem;
    }

    @Override
    public boolean isSupport() {
        // Short-circuit evaluation keeps the manager from being called when it is null.
        return !(mTuyaCamera == null) && mTuyaCamera.isSupportStationDoorbellSet();
    }
}
