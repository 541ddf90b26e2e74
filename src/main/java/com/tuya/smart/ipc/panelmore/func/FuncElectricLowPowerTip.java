/*
 * Shows the low-battery alert threshold as a clickable row whose value text is the manager's
 * current tip value with a % sign appended. The row is rebuilt from the manager each time the list
 * asks for it, and getCurrentValue exposes the same raw value.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncElectricLowPowerTip extends DpFunc {
    public FuncElectricLowPowerTip(ITuyaMqttCameraDeviceManager iCameraDeviceManager) {
        super(iCameraDeviceManager);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_lowpower_level;
    }

    @Override
    public boolean isSupport() {
        // A null manager gives unsupported instead of throwing; the other methods read the manager
        // directly.
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportElectricLowPowerTip();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> functions = new ArrayList<>();
        // The value is appended as it is, so a tip value of 20 shows 20%, with no conversion like
        // the one FuncElectric applies; the row uses the END position and a final flag of true,
        // unlike the battery level row.
        functions.add(DelegateUtil.generateCheckClickItem(getId(), getDescribe(context),
                mITuyaSmartCamera.getElectricLowPowerTipValue() + "%", NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE,
                true));

        return functions;
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera.getElectricLowPowerTipValue();
    }


    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {

    }
}
