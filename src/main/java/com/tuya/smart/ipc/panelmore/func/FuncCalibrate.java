/*
 * Builds one tappable row for calibration in the camera settings list, offered only when the
 * camera reports support. The row shows no value and no tick. A tap does no camera work here: it
 * only posts an empty message to the page's handler, and the page acts on it.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pan-tilt calibration; tapping the row sends message 2093, which asks before it starts.
 */
public class FuncCalibrate extends DpFunc {

    public FuncCalibrate(ITuyaMqttCameraDeviceManager smartCamera) {
        super(smartCamera);
    }

    @Override
    public String getId() {
        // The row id is the CALIBRATION action's name, so the row shares its id with that
        // notification action.
        return CameraNotifyModel.ACTION.CALIBRATION.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_calibration;
    }

    @Override
    public boolean isSupport() {
        // A null camera manager hides the row instead of failing.
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportCalibrate();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The empty third argument leaves the row with no value text, and CHECK_STATUS.NONE gives
        // it no tick.
        list.add(DelegateUtil.generateCheckClickItem(getId(), getDescribe(context), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // id, type and status are ignored, so every operation on this row posts the same message.
        handler.sendEmptyMessage(2093);
    }

    @Override
    Object getCurrentValue() {
        // No data point value backs this row, so there is nothing to report.
        return null;
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }
}
