/*
 * Switch row for camera hibernation. It appears only when a manager was given and it reports sleep
 * support. The checked state is read from the manager each time the list is built. A toggle calls
 * enableSleep directly and sends nothing to the Handler, so msgClick is never used here.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncDeviceSleepSwitch extends DevFunc {

    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncDeviceSleepSwitch(ITuyaMqttCameraDeviceManager manager, int msgClick) {
        super(msgClick);
        mTuyaCamera = manager;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_hibernate;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera != null && mTuyaCamera.isSupportSleep();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // isSleepOpen is queried on every build, so the row follows the device state without a
        // cached flag.
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, mTuyaCamera.isSleepOpen()));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checkStatus, Handler handler) {
        // The Handler is ignored; with a null manager the toggle does nothing.
        if (mTuyaCamera != null)
            mTuyaCamera.enableSleep(checkStatus);
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_privateModeCfgItem";
    }
}
