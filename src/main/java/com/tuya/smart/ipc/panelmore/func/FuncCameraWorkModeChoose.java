/*
 * Lists the work modes as check rows. A row is ticked when its mode's data point value equals the
 * camera's current mode value compared as text. A tap does not write to the camera here: it hands
 * the chosen data point value to the page's handler in a message, and the page applies it.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The work modes of a battery camera (power saving, continuous), the current one ticked; a tapped
 * row sends message 1000 with the mode's data point value.
 */
public class FuncCameraWorkModeChoose extends DpFunc {

    /**
     * MODES and LABELS are parallel arrays: index i pairs a mode with its label, so both must keep
     * the same length and order.
     */
    private static final CameraWorkMode[] MODES = {CameraWorkMode.LOW_POWER, CameraWorkMode.CONTINUOUS};
    private static final int[] LABELS = {R.string.ipc_settings_camera_mode_low_power, R.string.ipc_settings_camera_mode_continuous};

    public FuncCameraWorkModeChoose(ITuyaMqttCameraDeviceManager smartCamera) {
        super(smartCamera);
    }

    @Override
    public String getId() {
        return "FuncCameraWorkModeChoose";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_work_mode;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportCameraMode();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // String.valueOf turns a null current value into "null", which matches no mode, so then no
        // row is ticked.
        String current = String.valueOf(getCurrentValue());
        for (int i = 0; i < MODES.length; i++) {
            // The row id is the function id followed by the mode's data point value. onOperate
            // cuts that value back out of the id.
            list.add(DelegateUtil.generateCheckItem(getId() + MODES[i].getDpValue(), context.getString(LABELS[i]),
                    NormaItem.LOCATE.MIDDLE, MODES[i].getDpValue().equals(current)));
        }
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        Message message = Message.obtain();
        message.what = 1000;
        // Drops the first getId().length() characters, leaving the data point value that
        // getDisplayableItemClassType appended. For example, "FuncCameraWorkModeChoose" + value
        // gives back value. This needs the id to begin with getId().
        message.obj = id.substring(getId().length());
        handler.sendMessage(message);
    }

    @Override
    Object getCurrentValue() {
        // This is the current mode's data point value, which is compared as text against each
        // mode's getDpValue().
        return mITuyaSmartCamera.getCameraModeValue();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }
}
