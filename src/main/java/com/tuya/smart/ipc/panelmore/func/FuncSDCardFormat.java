/*
 * Adds a single format-storage button, with a spacer item before and after it, to the settings
 * list when the camera reports storage-format support. Pressing it does not format anything here:
 * onOperate only posts a fixed empty message, and the handler carries out the action.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncSDCardFormat extends DpFunc {
    /**
     * Public, and used as the button's item id, so other code can match taps against this value.
     */
    public static final String ID = "FuncSDCardFormat";

    public FuncSDCardFormat(ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportStorageFormat();
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String dynamicTypeName() {
        return null;
    }

    @Override
    Object getCurrentValue() {
        return "";
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> displayableItems = new ArrayList<>();
        // The spacers keep the button apart from neighbouring items in the list.
        displayableItems.add(new SpaceItem());
        displayableItems.add(DelegateUtil.generateButtonItem(getId(), context.getString(R.string.ipc_sdcard_format)));
        displayableItems.add(new SpaceItem());
        return displayableItems;
    }

    @Override
    public void onOperate(String itemId, ICameraFunc.OPERATE_TYPE operateType, boolean status, Handler mHandler) {
        // Sends the same code whatever item, operation type or status is passed.
        mHandler.sendEmptyMessage(2064);
    }
}
