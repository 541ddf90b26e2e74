/*
 * Offers a clickable SD card settings entry for a station, shown only when the station supports a
 * storage type and reports a positive one. The row itself is static: a title, no subtitle and no
 * check mark. The id comes from the int passed to DevFunc.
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

public class FuncStationSDSetting extends DevFunc {

    /**
     * Used unguarded in isSupport, so a non-null manager is expected.
     */
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncStationSDSetting(int id, ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(id);
        this.mTuyaCamera = tuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_settings;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        List<IDisplayableItem> mDisplayItem = new ArrayList<>();
        // A plain navigation row; nothing about the storage state is shown on it.
        CheckClickItem cacheItem = DelegateUtil.generateCheckClickItem(getId(),
                mContext.getString(getNameResId()), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        mDisplayItem.add(cacheItem);
        return mDisplayItem;
    }

    @Override
    public boolean isSupport() {
        // Two-stage check: the capability flag first, then the reported storage type.
        if (!mTuyaCamera.isSupportStationStorageType()) {
            return false;
        } else {
            int storageType = 0;
            // Any value that is not an Integer, including null or the string "1", leaves
            // storageType at 0 and hides the row. Integer 2 shows it; Integer 0 or -1 hides it.
            Object obj = mTuyaCamera.getStationStorageType();
            if (obj instanceof Integer) {
                storageType = (int) obj;
            }
            return storageType > 0 ? true : false;
        }
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_storageCfgItem";
    }
}
