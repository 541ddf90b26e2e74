/*
 * Turns the camera's list of PIR mode values into one check row per mode and reports the chosen
 * mode back through a handler message. Each row id is this func's id with the raw mode value
 * appended, and onOperate strips that prefix and parses the rest as an integer. A row is checked
 * when its mode value equals the camera's current PIR value.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncPIRChoose extends DpFunc {
    /**
     * The simple class name, FuncPIRChoose, also serves as the id prefix of every row built below.
     */
    private static final String TAG = FuncPIRChoose.class.getSimpleName();
    public FuncPIRChoose(ITuyaMqttCameraDeviceManager iTuyaSmartCamera) {
        super(iTuyaSmartCamera);
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public boolean isSupport() {
        // Returns false instead of throwing when no camera manager was given.
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportPIR();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        List<String> pirModelList = mITuyaSmartCamera.getPIRModeRange();
        for (int i = 0; i < pirModelList.size(); i++) {
            String pirMode = pirModelList.get(i);
            String modeDes;
            // Maps each known PIR mode value to a localized label; a value that matches none of
            // the five modes gets the literal label None.
            if (PIRMode.CLOSE.getDpValue().equals(pirMode)) {
                modeDes = context.getString(R.string.ipc_settings_status_off);
            } else if (PIRMode.LOW.getDpValue().equals(pirMode)) {
                modeDes = context.getString(R.string.ipc_settings_status_low);
            } else if (PIRMode.MID.getDpValue().equals(pirMode)) {
                modeDes = context.getString(R.string.ipc_settings_status_mid);
            } else if (PIRMode.HIGH.getDpValue().equals(pirMode)) {
                modeDes = context.getString(R.string.ipc_settings_status_high);
            } else if (PIRMode.OPEN.getDpValue().equals(pirMode)) {
                modeDes = context.getString(R.string.ipc_settings_status_on);
            } else {
                modeDes = "None";
            }
            // Example: for mode value "2" the row id is FuncPIRChoose2, and the row is checked
            // only if getPIR() returns a string equal to "2".
            list.add(DelegateUtil.generateCheckItem(getId() + pirModelList.get(i), modeDes, NormaItem.LOCATE.MIDDLE, pirModelList.get(i).equals(mITuyaSmartCamera.getPIR())));
        }
        return list;
    }

    @Override
    public void onOperate(String name, ICameraFunc.OPERATE_TYPE type, boolean on, Handler msgHandler) {
        // item ids are the func id followed by the PIR mode value
        String opt = name.substring(getId().length(), name.length());
        // Integer.parseInt throws NumberFormatException if the suffix is not a decimal integer,
        // for example an empty or non-numeric mode value.
        Message message = new Message();
        message.what = 1000;
        // For row FuncPIRChoose2, opt is "2", so the handler receives what 1000 with the Integer 2
        // as obj.
        message.obj = Integer.parseInt(opt);
        msgHandler.sendMessage(message);
    }

    @Override
    public int getNameResId() {
        // No name resource is used; each row carries its own mode label.
        return 0;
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
