/*
 * Entry row that opens ring settings, placed under a spacer. It appears only when ring status is
 * supported, isRing is false, and the manager's chime value equals ChimeMode.DIGITAL's data point
 * value. Clicks go through DevFunc with msgClick.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncDoorBellRingSetting extends DevFunc {
    private ITuyaMqttCameraDeviceManager mTuyaCamera;
    /**
     * Must be false for this row to appear; the remove, sounds and volume rows each need it true
     * instead.
     */
    private boolean mIsRing;

    public FuncDoorBellRingSetting(ITuyaMqttCameraDeviceManager tuyaCamera, int msgClick, boolean isRing) {
        super(msgClick);
        mTuyaCamera = tuyaCamera;
        mIsRing = isRing;
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(new SpaceItem());
        // An empty secondary text leaves the row with only its label.
        String str = "";
        CheckClickItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), str, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        list.add(item);
        return list;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_ring;
    }

    @Override
    public boolean isSupport() {
        // All three checks must pass, so another chime mode or isRing set to true hides the row
        // even when ring status is supported.
        return mTuyaCamera.isSupportDoorBellRingStatus() && !mIsRing
                && ChimeMode.DIGITAL.getDpValue().equals(mTuyaCamera.getChimeValue());
    }
}
