/*
 * Builds the night mode choice list: one check row per mode the camera reports, labelled auto, on
 * or off, and checked when it matches the camera's current mode. Row ids are the class's simple
 * name with the mode value appended. onOperate cuts off that prefix, parses the rest as an integer
 * and passes it to the caller's Handler as message 1000 instead of writing to the camera itself.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 黑夜模式设置
 */
public class FuncNightModeChoose extends DpFunc {
    /**
     * Also serves as the func id, so renaming the class changes every row id and the prefix that
     * onOperate strips.
     */
    private static final String TAG = FuncNightModeChoose.class.getSimpleName();

    public FuncNightModeChoose(ITuyaMqttCameraDeviceManager tuyaSmartCamera) {
        super(tuyaSmartCamera);
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public boolean isSupport() {
        if (mITuyaSmartCamera != null) {
            return mITuyaSmartCamera.isSupportNightMode();
        }
        return false;
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        List<String> rangeList = mITuyaSmartCamera.getNightModeRange();

        // With no range the list stays empty, without even a title row.
        if (rangeList == null) {
            return itemList;
        }
        // Positions are assigned by index, so the first three rows get START, MIDDLE and END, and
        // the range list may hold at most three entries.
        NormaItem.LOCATE[] locates = new NormaItem.LOCATE[]{NormaItem.LOCATE.START, NormaItem.LOCATE.MIDDLE, NormaItem.LOCATE.END};
        for (int i = 0; i < rangeList.size(); i++) {
            // A value that matches none of the three modes still gets a row, but with an empty
            // label.
            String value = "";
            if (NightStatusMode.AUTO.getDpValue().equals(rangeList.get(i))) {
                value = context.getString(R.string.ipc_basic_night_vision_auto);
            } else if (NightStatusMode.OPEN.getDpValue().equals(rangeList.get(i))) {
                value = context.getString(R.string.ipc_basic_night_vision_on);
            } else if (NightStatusMode.CLOSE.getDpValue().equals(rangeList.get(i))) {
                value = context.getString(R.string.ipc_basic_night_vision_off);
            }
            itemList.add(DelegateUtil.generateCheckItem(getId() + rangeList.get(i),
                    value,
                    locates[i],
                    rangeList.get(i).equals(mITuyaSmartCamera.getNightModeValue())));
        }
        return itemList;
    }

    @Override
    public void onOperate(String type, ICameraFunc.OPERATE_TYPE operateType, boolean isSwitchOpen, Handler updateHandler) {
        // For type FuncNightModeChoose2 the suffix is "2", which Integer.parseInt turns into the
        // Integer 2; a suffix that is not a number throws NumberFormatException.
        String value = type.substring(getId().length(), type.length());

        Message message = new Message();
        message.what = 1000;
        message.obj = Integer.parseInt(value);
        // updateHandler must be non-null, and the handler decides how to apply the chosen mode.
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
