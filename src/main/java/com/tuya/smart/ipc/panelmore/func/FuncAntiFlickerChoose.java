/*
 * Lists each anti-flicker mode the camera reports as a choosable check row and reports a pick
 * through the Handler. Row ids are built by adding the mode value to this entry's id, and
 * onOperate strips that prefix to recover the value and sends it as an int with message code 1000.
 * The row whose value matches the camera's current anti-flicker value, compared as strings, is
 * checked.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncAntiFlickerChoose extends DpFunc {
    /**
     * Doubles as the id prefix of every row, so renaming the class changes the row ids and the
     * prefix stripped in onOperate.
     */
    private static final String TAG = FuncAntiFlickerChoose.class.getSimpleName();

    public FuncAntiFlickerChoose(ITuyaMqttCameraDeviceManager smartCamera) {
        super(smartCamera);
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public int getNameResId() {
        // Returns 0 because each row carries its own mode label and this entry has no title of its
        // own.
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera.isSupportAntiFlicker();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        List<String> rangeList = mITuyaSmartCamera.getAntiFlickerModeRange();
        for (int i = 0; i < rangeList.size(); i++) {
            String value = rangeList.get(i);
            // Modes not matched below keep the literal label "None" instead of a localized string.
            String name = "None";
            if (AntiFlickerMode.CLOSE.getDpValue().equals(value)) {
                name = context.getString(R.string.ipc_settings_status_off);
            } else if (AntiFlickerMode.HZ50.getDpValue().equals(value)) {
                name = context.getString(R.string.ipc_settings_anti_flicker_50hz);
            } else if (AntiFlickerMode.HZ60.getDpValue().equals(value)) {
                name = context.getString(R.string.ipc_settings_anti_flicker_60hz);
            }
            // For example, if the range value is "1", the row id becomes "FuncAntiFlickerChoose1",
            // and the row is checked only if String.valueOf(getAntiFlicker()) is also "1".
            list.add(DelegateUtil.generateCheckItem(getId() + rangeList.get(i), name,
                    NormaItem.LOCATE.MIDDLE, rangeList.get(i).equals(String.valueOf(mITuyaSmartCamera.getAntiFlicker()))));
        }
        return list;
    }

    @Override
    public void onOperate(String operatoId, OPERATE_TYPE operate_type, boolean checked, Handler handler) {
        // Assumes operatoId starts with getId(): stripping "FuncAntiFlickerChoose" from
        // "FuncAntiFlickerChoose1" leaves "1", which parses to 1, while a value that is not a
        // number makes parseInt throw NumberFormatException.
        String msg = operatoId.substring(getId().length(), operatoId.length());
        Message message = new Message();
        // Uses the fixed code 1000, not a code passed in, so the receiving Handler must know this
        // value.
        message.what = 1000;
        message.obj = Integer.parseInt(msg);
        handler.sendMessage(message);
    }

    @Override
    String getDescribe(Context context) {
        return null;
    }

    @Override
    Object getCurrentValue() {
        return null;
    }
}
