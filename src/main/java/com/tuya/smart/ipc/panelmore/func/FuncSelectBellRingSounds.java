/*
 * Lists the doorbell ring tunes that the camera offers as checkable items under a title, and
 * reports the picked tune to the handler. Each item id is getId() plus the raw tune value.
 * onOperate strips that prefix to recover the value and sends it with a fixed message code, so the
 * handler makes the change.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncSelectBellRingSounds extends DpFunc {
    public FuncSelectBellRingSounds(ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_ring_tune_select;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera.isSupportDoorBellRingSounds();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public String getId() {
        return "FuncDoorBellRingSounds";
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> displayableItems = new ArrayList<>();
        displayableItems.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        // Each raw tune value is both shown in the item text and appended to the item id.
        List<String> modeList = mITuyaSmartCamera.getBellRingSoundModeRange();
        for (int i = 0; i < modeList.size(); i++) {
            String rawMode = modeList.get(i);
            // The tune value fills the placeholder of the bell-title string, e.g. value "2" yields
            // that string with 2 in it.
            String name = String.format(context.getString(R.string.ipc_doorbell_bell_title),rawMode);
            // The item is checked when the value equals the tune the camera currently reports. A
            // null current tune leaves every item unchecked.
            displayableItems.add(DelegateUtil.generateCheckItem(getId() + rawMode, name,
                    NormaItem.LOCATE.MIDDLE, rawMode.equals(mITuyaSmartCamera.getDoorBellRingSounds())));
        }
        return displayableItems;
    }

    @Override
    public void onOperate(String itemId, ICameraFunc.OPERATE_TYPE operateType, boolean status, Handler mHandler) {
        Message msg = new Message();
        msg.what = 10005;
        // Example: id "FuncDoorBellRingSounds2" gives "2" as the message object.
        msg.obj = itemId.substring(getId().length());
        mHandler.sendMessage(msg);
    }
}
