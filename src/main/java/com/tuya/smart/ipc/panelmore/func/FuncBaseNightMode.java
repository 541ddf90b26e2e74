/*
 * Shows the IR night-vision setting as a row whose description is the camera's current mode in
 * words. The mode value is read from the camera through getCurrentValue() and mapped to auto, on
 * or off text by getDescribe(). A click sends the message code given at construction to the
 * caller's Handler. The id is a fixed action name, so every instance shares it.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseNightMode extends DpFunc {
    /**
     * Message code sent to the caller's Handler when the row is clicked.
     */
    private int mMsgWhat;

    public FuncBaseNightMode(ITuyaMqttCameraDeviceManager tuyaCamera, int msgWhat) {
        super(tuyaCamera);
        mMsgWhat = msgWhat;
    }

    @Override
    public String getId() {
        // The enum constant's name is used, so the id does not depend on any constructor argument.
        return CameraNotifyModel.ACTION.IR_NIGHT_VISION_MODE.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_night_vision;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera.isSupportNightMode();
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
        // Only CLICK reacts, and the boolean value is ignored; the Handler must be non-null when a
        // click arrives.
        if (operate_type == ICameraFunc.OPERATE_TYPE.CLICK)
            mHandler.sendEmptyMessage(mMsgWhat);
    }

    @Override
    Object getCurrentValue() {
        // Raw value from the camera, of unspecified type; it is compared only as text below.
        return mITuyaSmartCamera.getNightModeValue();
    }

    @Override
    String getDescribe(Context context) {
        // A literal, not a localized string; it is returned when the value matches no known mode.
        String desc = "None";
        // String.valueOf turns a null value into the text "null", which equals no mode's DP value,
        // so the row then reads "None".
        String value = String.valueOf(getCurrentValue());
        // An exact text match against each mode's DP value; for example, a value equal to AUTO's
        // DP value gives the localized "auto" text, and the later branches are skipped.
        if (NightStatusMode.AUTO.getDpValue().equals(value)) {
            desc = context.getString(R.string.ipc_basic_night_vision_auto);
        } else if (NightStatusMode.OPEN.getDpValue().equals(value)) {
            desc = context.getString(R.string.ipc_basic_night_vision_on);
        } else if (NightStatusMode.CLOSE.getDpValue().equals(value)) {
            desc = context.getString(R.string.ipc_basic_night_vision_off);
        }
        return desc;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_irNightCfgItem";
    }
}
