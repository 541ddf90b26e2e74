/*
 * Shows the night-vision mode (auto, infrared or color) as a row whose description is the camera's
 * current setting in words. getCurrentValue() reads the raw value, and getDescribe() converts it
 * by exact text comparison with each NightVisionMode DP value. A click is forwarded as the message
 * code given at construction. The id is a fixed action name, independent of the instance.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.NightVisionMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseNightVisionMode extends DpFunc {

    /**
     * Message code passed to the caller's Handler on click; the constructor parameter has the same
     * name, hence the explicit this.
     */
    private int mMsgWhat;

    public FuncBaseNightVisionMode(ITuyaMqttCameraDeviceManager tuyaCamera, int mMsgWhat) {
        super(tuyaCamera);
        this.mMsgWhat = mMsgWhat;
    }

    @Override
    public String getId() {
        // The enum constant name acts as the row id, so the same value is returned for every
        // instance.
        return CameraNotifyModel.ACTION.NIGHT_VISION_MODE.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_nightvision_mode;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera.isSupportNightVisionMode();
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), getDescribe(context),
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operate_type, boolean value, Handler mHandler) {
        // Only a CLICK sends the message; other operate types do nothing, and the boolean is
        // ignored.
        if (operate_type == ICameraFunc.OPERATE_TYPE.CLICK)
            mHandler.sendEmptyMessage(mMsgWhat);
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera.getNightVisionModeValue();
    }

    @Override
    String getDescribe(Context context) {
        // Unlocalized fallback that is kept when the value matches none of the three modes.
        String desc = "None";
        // A null value becomes the text "null" through String.valueOf and falls through to "None"
        // rather than throwing.
        String value = String.valueOf(getCurrentValue());
        // Checked in the order AUTO, IR, COLOR, and the first exact match wins; for example, a
        // value equal to COLOR's DP value fails the first two tests and yields the color text.
        if (NightVisionMode.AUTO.getDpValue().equals(value)) {
            desc = context.getString(R.string.ipc_settings_nightvision_auto);
        } else if (NightVisionMode.IR.getDpValue().equals(value)) {
            desc = context.getString(R.string.ipc_settings_nightvision_ir);
        } else if (NightVisionMode.COLOR.getDpValue().equals(value)) {
            desc = context.getString(R.string.ipc_settings_nightvision_color);
        }
        return desc;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_nightvisionCfgItem";
    }
}
