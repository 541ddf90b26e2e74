/*
 * Shows a title row, then three check rows built from the parallel MODES and LABELS arrays. The
 * tick comes from comparing each mode's data point value with the camera's current value as text,
 * but the row id carries the enum name. So onOperate looks the tapped id up by name and writes the
 * matching mode object to the camera.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Motion detection sensitivity: one row a mode, the camera's current one ticked; the row id is this function's id and
 * the mode's name, and a tapped row sets the mode.
 */
public class FuncChangeMotionMonitorSensitivity extends DpFunc {

    /**
     * MODES and LABELS are parallel arrays: index i pairs a mode with its label, so reordering one
     * means reordering the other.
     */
    private static final MotionMonitorSensitivityMode[] MODES = {MotionMonitorSensitivityMode.LOW, MotionMonitorSensitivityMode.MIDDLE, MotionMonitorSensitivityMode.HIGH};
    private static final int[] LABELS = {R.string.ipc_motion_sensitivity_low, R.string.ipc_motion_sensitivity_mid, R.string.ipc_motion_sensitivity_high};

    public FuncChangeMotionMonitorSensitivity(ITuyaMqttCameraDeviceManager smartCamera) {
        super(smartCamera);
    }

    @Override
    public String getId() {
        return "FuncChangeMotionMonitorSensitivity";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_motion_sensitivity_settings;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportMotionMonitorSensitivity();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        // A null current value becomes "null", which leaves every row unticked.
        String current = String.valueOf(getCurrentValue());
        for (int i = 0; i < MODES.length; i++) {
            // The id uses name() while the tick uses getDpValue(), so the two keys stay separate:
            // the id is for lookup and the tick reflects the device state.
            list.add(DelegateUtil.generateCheckItem(getId() + MODES[i].name(), context.getString(LABELS[i]),
                    NormaItem.LOCATE.MIDDLE, MODES[i].getDpValue().equals(current)));
        }
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // The suffix is the enum name, so "FuncChangeMotionMonitorSensitivityHIGH" gives "HIGH".
        String name = id.substring(getId().length());
        // A linear search over the three modes. A suffix that matches no mode name sends nothing,
        // and break stops after the first match.
        for (MotionMonitorSensitivityMode mode : MODES) {
            if (mode.name().equals(name)) {
                mITuyaSmartCamera.setMotionMonitorSensitivity(mode);
                break;
            }
        }
    }

    @Override
    Object getCurrentValue() {
        // The current sensitivity data point value, matched as text against each mode's
        // getDpValue().
        return mITuyaSmartCamera.getMotionMonitorSensitivityValue();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }
}
