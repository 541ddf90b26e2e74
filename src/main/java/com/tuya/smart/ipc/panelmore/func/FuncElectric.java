/*
 * Builds a read-only battery level row from the camera manager held by DpFunc. Each call to
 * getDisplayableItemClassType reads the current electric value and shows it either as a charging
 * label or as a percentage. The number is passed through Constants.displayElectircValue unless the
 * device reports a capability value of 1.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.Constants;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncElectric extends DpFunc {
    public FuncElectric(ITuyaMqttCameraDeviceManager iCameraDeviceManager) {
        super(iCameraDeviceManager);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_percentage;
    }

    @Override
    public boolean isSupport() {
        // A null manager means the row is reported as unsupported instead of throwing.
        return mITuyaSmartCamera != null &&  mITuyaSmartCamera.isSupportElectric();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> functions = new ArrayList<>();
        CheckClickItem checkClickItem;
        int electricvalue = (int) mITuyaSmartCamera.getElectricValue();

        // A value of 0 is shown as the charging string rather than as 0%.
        if (electricvalue == 0) {
            checkClickItem = DelegateUtil.generateCheckClickItem(getId(), getDescribe(context),
                    context.getString(R.string.ipc_electric_power_charging), NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false);
        } else {
            // dps152 stays 0 when the report capability is unsupported or is not an Integer, which
            // leads into the conversion branch; for example, a raw value of 80 with no capability
            // goes through displayElectircValue before the % sign is appended.
            int dps152 = 0;
            if(mITuyaSmartCamera.isSupportElectricReportCap() && mITuyaSmartCamera.getElectricReportCap() instanceof Integer) {
                dps152 = (int)mITuyaSmartCamera.getElectricReportCap();
            }
            // The raw value is shown as is only when the report capability is 1
            if(dps152 != 1){
                electricvalue = Constants.displayElectircValue(electricvalue);
            }

            checkClickItem = DelegateUtil.generateCheckClickItem(getId(), getDescribe(context),
        electricvalue + "%", NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false);
        }

        functions.add(checkClickItem);
        return functions;
    }

    @Override
    Object getCurrentValue() {
        // Returns the raw manager value, not the possibly converted number shown in the row.
        return mITuyaSmartCamera.getElectricValue();
    }


    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {

    }
}
