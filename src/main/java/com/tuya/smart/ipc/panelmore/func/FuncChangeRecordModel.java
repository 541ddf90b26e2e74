/*
 * Builds a title row, then one check row for each of the two record modes. A row is ticked when
 * its data point value matches the camera's current value as text. The row id carries the enum
 * name, which onOperate maps back to a RecordMode before writing it to the camera, with no handler
 * message.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.RecordMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Memory card recording mode: one row a mode, the camera's current one ticked; the row id is this function's id and
 * the mode's name, and a tapped row sets the mode.
 */
public class FuncChangeRecordModel extends DpFunc {

    /**
     * MODES and LABELS line up by index: EVENT goes with the event label and CONTINUOUS_RECORD
     * with the continuous label.
     */
    private static final RecordMode[] MODES = {RecordMode.EVENT, RecordMode.CONTINUOUS_RECORD};
    private static final int[] LABELS = {R.string.ipc_sdcard_record_mode_event, R.string.ipc_sdcard_record_mode_ctns};

    public FuncChangeRecordModel(ITuyaMqttCameraDeviceManager smartCamera) {
        super(smartCamera);
    }

    @Override
    public String getId() {
        return "FuncChangeRecordModel";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_record_mode_settings;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportRecordModel();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        // String.valueOf keeps a null current value from throwing, but "null" ticks no row.
        String current = String.valueOf(getCurrentValue());
        for (int i = 0; i < MODES.length; i++) {
            // For EVENT the id is "FuncChangeRecordModelEVENT", and the row is ticked only if
            // EVENT's data point value equals current.
            list.add(DelegateUtil.generateCheckItem(getId() + MODES[i].name(), context.getString(LABELS[i]),
                    NormaItem.LOCATE.MIDDLE, MODES[i].getDpValue().equals(current)));
        }
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // Removes the "FuncChangeRecordModel" prefix to leave the enum name, for example
        // "CONTINUOUS_RECORD".
        String name = id.substring(getId().length());
        // The mode is found by enum name. An unknown name leaves the camera unchanged.
        for (RecordMode mode : MODES) {
            if (mode.name().equals(name)) {
                mITuyaSmartCamera.setRecordModel(mode);
                break;
            }
        }
    }

    @Override
    Object getCurrentValue() {
        // The recording mode data point value, used only for ticking rows.
        return mITuyaSmartCamera.getRecordModelValue();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }
}
