/*
 * Builds the night vision mode list: one check row per mode in the camera's range, labelled auto,
 * IR or color, and checked when it equals the current mode. Selecting a row sends the mode suffix
 * as a String to the caller's Handler under message code 1088; this class does not write to the
 * camera.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.NightVisionMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 夜视模式设置
 */
public class FuncNightVisionModeChoose extends DpFunc {
    /**
     * Used as the id and as the prefix of every row id.
     */
    private static final String TAG = FuncNightVisionModeChoose.class.getSimpleName();

    public FuncNightVisionModeChoose(ITuyaMqttCameraDeviceManager tuyaSmartCamera) {
        super(tuyaSmartCamera);
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public boolean isSupport() {
        if (mITuyaSmartCamera != null) {
            return mITuyaSmartCamera.isSupportNightVisionMode();
        }
        return false;
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        List<String> rangeList = mITuyaSmartCamera.getNightVisionModeRange();

        if (rangeList == null) {
            return itemList;
        }
        // Declared outside the loop, so a value that matches no known mode reuses the previous
        // row's label, or stays empty if it is the first entry.
        String title = "";
        for (int i = 0; i < rangeList.size(); i++) {
            if (NightVisionMode.AUTO.getDpValue().equals(rangeList.get(i))) {
                title = context.getString(R.string.ipc_settings_nightvision_auto);
            } else if (NightVisionMode.IR.getDpValue().equals(rangeList.get(i))) {
                title = context.getString(R.string.ipc_settings_nightvision_ir);
            } else if (NightVisionMode.COLOR.getDpValue().equals(rangeList.get(i))) {
                title = context.getString(R.string.ipc_settings_nightvision_color);
            }
            // Every row takes the MIDDLE position, so the number of entries is not tied to a
            // positions array.
            itemList.add(DelegateUtil.generateCheckItem(getId() + rangeList.get(i),
                    title,
                    NormaItem.LOCATE.MIDDLE,
                    rangeList.get(i).equals(mITuyaSmartCamera.getNightVisionModeValue())));
        }
        return itemList;
    }

    @Override
    public void onOperate(String type, ICameraFunc.OPERATE_TYPE operateType, boolean isSwitchOpen, Handler updateHandler) {
        // The suffix stays as text, so type FuncNightVisionModeChoose1 sends "1" without parsing
        // it.
        String value = type.substring(getId().length());

        Message message = new Message();
        message.what = 1088;
        message.obj = value;
        updateHandler.sendMessage(message);
    }

    @Override
    public int getNameResId() {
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
