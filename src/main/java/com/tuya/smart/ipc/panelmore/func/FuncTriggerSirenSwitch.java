/*
 * On/off switch for triggering the siren. It lists an "auto" section title followed by a single
 * switch whose state is read from the manager's isTriggerSireOpen(). onOperate writes the new
 * switch state back through enableTriggerSire.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 开关功能
 */
public class FuncTriggerSirenSwitch extends DpFunc {

    public FuncTriggerSirenSwitch(ITuyaMqttCameraDeviceManager mITuyaSmartCamera) {
        super(mITuyaSmartCamera);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_trigger_siren;
    }


    @Override
    public boolean isSupport() {
        // A null manager reports no support.
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportTriggerSiren();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The header uses an empty id; inserting at index 0 of the empty list is the same as
        // appending.
        items.add(0, DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_settings_auto)));
        // The switch state is read fresh on every rebuild. Unlike isSupport, there is no null
        // check here, so a non-null manager is required.
        IDisplayableItem alertAlarmItem = DelegateUtil.generateSwitchItem(getId(), getDescribe(context)
                , NormaItem.LOCATE.SINGLE, mITuyaSmartCamera.isTriggerSireOpen());
        items.add(alertAlarmItem);
        return items;
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE operateType, boolean value, Handler handler) {
        // Only value (the new switch state) is used; funcId, operateType and handler are ignored.
        mITuyaSmartCamera.enableTriggerSire(value);
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(R.string.ipc_settings_trigger_siren);
    }

    @Override
    Object getCurrentValue() {
        // Returns null; the switch reads its state directly from the manager instead.
        return null;
    }

    @Override
    public String getId() {
        // Fixed id given to the switch item above, so operations on it arrive with this id.
        return "FuncTriggerSirenSwitch";
    }
}
