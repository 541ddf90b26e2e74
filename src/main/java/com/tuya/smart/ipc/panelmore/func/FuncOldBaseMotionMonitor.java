/*
 * Adds one tappable row for motion detection settings, shown when the camera supports the
 * time-piece motion feature. The class overrides no operate method of its own.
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
 * @Description 移动侦测设置
 */
@Deprecated
public class FuncOldBaseMotionMonitor extends DevFunc {
    /**
     * Used only for the support check, which calls it without a null check, so it must be
     * non-null.
     */
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncOldBaseMotionMonitor(int level, ITuyaMqttCameraDeviceManager tuyaSmartCamera) {
        super(level);
        mTuyaCamera = tuyaSmartCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        // The row has an empty subtitle and no check mark, and passes a final true flag like the
        // other entry rows, while the read-only IP row passes false.
        itemList.add(DelegateUtil.generateCheckClickItem(
                this.getId(),
                context.getString(getNameResId()),
                "",
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true
        ));
        return itemList;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportMotionMonitorTimePiece();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_motion_settings;
    }

    @Override
    public String getId() {
        return "FuncOldBaseMotionMonitor";
    }
}
