/*
 * Adds a storage-card settings title and a recording on/off switch, and publishes the switch's new
 * value as the "record_switch" data point. Support is checked against the same data-point code.
 * The publish result arrives asynchronously and is reported to the handler as one of two distinct
 * message codes, one for success and one for failure.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncSDCardRecordSwitch extends DpFunc {

    public FuncSDCardRecordSwitch(ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera != null && mITuyaSmartCamera.querySupportByDPCode("record_switch");
    }

    @Override
    public String getId() {
        return "FuncSDCardRecordSwitch";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    Object getCurrentValue() {
        return "";
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_sdcard_record_switch);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> displayableItems = new ArrayList<>();
        // The title item has an empty id, unlike the switch below it, whose id is getId().
        displayableItems.add(DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_sdcard_settings_txt)));
        displayableItems.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context),
                NormaItem.LOCATE.SINGLE, mITuyaSmartCamera.isSDCardRecordSwitch()));
        return displayableItems;
    }

    @Override
    public void onOperate(String itemId, ICameraFunc.OPERATE_TYPE operateType, final boolean status, final Handler mHandler) {
        mITuyaSmartCamera.publishDP("record_switch", status, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                // Success code. The switch state itself is not changed here.
                mHandler.sendEmptyMessage(1679);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMessage) {
                // Failure code. errorCode and errorMessage are not passed on to the handler.
                mHandler.sendEmptyMessage(1680);
            }
        });
    }
}
