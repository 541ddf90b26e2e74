/*
 * Builds one switch row reflecting the camera's current watermark state at the time the list is
 * built. A toggle sends the new state to the camera directly, while other operation types do
 * nothing. No value is stored in this class.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Time watermark switch; its row id is the name of the notification action that tells of it.
 */
public class FuncWaterMark extends DpFunc {

    public FuncWaterMark(ITuyaMqttCameraDeviceManager smartCamera) {
        super(smartCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.WATERMARK.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_osd_watermark;
    }

    @Override
    public boolean isSupport() {
        // A missing manager hides the row, so the methods below may use the manager unchecked.
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportWaterMark();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The state is read from the camera on every build, not remembered here.
        list.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.MIDDLE, mITuyaSmartCamera.isWaterMarkOpen()));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked, Handler handler) {
        // Only SWITCH changes the camera, and isChecked is the new position.
        if (type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            mITuyaSmartCamera.enableWaterMark(isChecked);
        }
    }

    @Override
    Object getCurrentValue() {
        // The live watermark state, the same one the switch row shows.
        return mITuyaSmartCamera.isWaterMarkOpen();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }
}
