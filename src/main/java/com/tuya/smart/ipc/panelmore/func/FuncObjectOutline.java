/*
 * Shows a switch for object outline display. On toggle it tells the camera, sends message -1 to
 * the caller's Handler and stores the new state in per-device shared preferences. The switch's
 * initial state comes from that stored flag rather than from the camera, so the preference entry
 * keyed by the device id is the state the two methods share.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.AppUtils;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 物体轮廓显示
 */
public class FuncObjectOutline extends DpFunc {

    /**
     * Names the preferences file, so each device keeps its own stored flag.
     */
    private String devId;

    public FuncObjectOutline(ITuyaMqttCameraDeviceManager tuyaSmartCamera, String devId) {
        super(tuyaSmartCamera);
        this.devId = devId;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportObjectOutline();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // The preferences are opened with the application context from AppUtils, not with the
        // context passed in.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), devId);
        // Reads as off when the flag has never been written for this device.
        boolean isMotionDet = sharedPreferencesUtil.getBooleanValue("ipc_camera_motion_iva", false);
        List<IDisplayableItem> itemList = new ArrayList<>();
        itemList.add(DelegateUtil.generateSwitchItem(this.getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, isMotionDet));
        return itemList;
    }

    @Override
    public void onOperate(String type, ICameraFunc.OPERATE_TYPE operateType, boolean isSwitchOpen, Handler updateHandler) {
        // The stored flag follows the user's choice, and the rebuilt switch reads that flag rather
        // than any camera state.
        mITuyaSmartCamera.enableObjectOut(isSwitchOpen);
        updateHandler.sendEmptyMessage(-1);
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), devId);
        sharedPreferencesUtil.putBooleanValue("ipc_camera_motion_iva", isSwitchOpen);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_object_outline;
    }

    @Override
    String getDescribe(Context context) {
        return null;
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public String getId() {
        return "FuncObjectOutline";
    }
}
