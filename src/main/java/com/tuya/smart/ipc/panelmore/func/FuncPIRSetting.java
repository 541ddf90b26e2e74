/*
 * Shows a single clickable PIR switch row whose subtitle is the camera's current PIR mode turned
 * into a localized label. A click only posts the message code given to the constructor; the row
 * itself changes no device state. The row id is the name of the PIR constant in the camera notify
 * action enum.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncPIRSetting extends DpFunc {
    /**
     * The what code posted to the handler on click; it is set once in the constructor.
     */
    private int mMsgWhat;

    public FuncPIRSetting(ITuyaMqttCameraDeviceManager iTuyaCamera, int msgWhat) {
        super(iTuyaCamera);
        mMsgWhat = msgWhat;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId())
                , getDescribe(context), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_pir_switch;
    }

    @Override
    String getDescribe(Context context) {
        // String.valueOf turns a null PIR value into the string "null", which matches no mode and
        // so falls through to None.
        String pirMode = String.valueOf(getCurrentValue());
        String modeDes;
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
            // Any unrecognised mode value shows the literal label None instead of a localized
            // string.
            modeDes = "None";
        }
        return modeDes;
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera.getPIR();
    }

    @Override
    public String getId() {
        // Enum name() gives the constant's declared name, PIR, so this id stays fixed across
        // instances.
        return CameraNotifyModel.ACTION.PIR.name();
    }

    @Override
    public void onOperate(String name, ICameraFunc.OPERATE_TYPE type, boolean on, Handler msgHandler) {
        // Only CLICK operations post the message; every other operate type is ignored.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK){
            msgHandler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    public boolean isSupport() {
        // This is the same PIR support check that gates the mode list built in FuncPIRChoose.
        return mITuyaSmartCamera.isSupportPIR();
    }


    @Override
    public String dynamicTypeName() {
        return "cameraSetting_pirFuncCfgItem";
    }
}
