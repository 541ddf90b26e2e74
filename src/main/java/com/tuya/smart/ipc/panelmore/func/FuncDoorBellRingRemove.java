/*
 * Button row that removes the doorbell ring, placed under a spacer. It appears only when the
 * manager supports doorbell ring status and the constructor's isRing flag is true. Clicks go
 * through DevFunc with msgClick.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncDoorBellRingRemove extends DevFunc {

    private ITuyaMqttCameraDeviceManager mTuyaCamera;
    /**
     * Must be true for this row to appear; FuncDoorBellRingSetting needs it false, so the two rows
     * never show together.
     */
    private boolean mIsRing;

    public FuncDoorBellRingRemove(ITuyaMqttCameraDeviceManager tuyaCamera, int msgClick, boolean isRing) {
        super(msgClick);
        mIsRing = isRing;
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The spacer is added on every build, not only when other conditions hold.
        list.add(new SpaceItem());
        list.add(DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId())));
        return list;
    }


    @Override
    public int getNameResId() {
        return R.string.ipc_setting_ring_remove;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportDoorBellRingStatus() && mIsRing;
    }
}
