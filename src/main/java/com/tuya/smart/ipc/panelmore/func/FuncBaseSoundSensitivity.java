/*
 * Shows sound-detection sensitivity as a clickable row whose description is the current level,
 * high or low. Support depends on whether sound detection is linked to motion: with linking and
 * sound check both available, the row appears only while sound check is on. The description is
 * found by matching the camera's raw value against the DP values of two modes. A click forwards
 * the stored message code to the caller's Handler.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseSoundSensitivity extends DpFunc{
    /**
     * Message code sent to the Handler on any operation.
     */
    private int mMsgWhat;
    public FuncBaseSoundSensitivity(int msgWhat, ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(tuyaCamera);
        mMsgWhat = msgWhat;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_sensitivity_settings;
    }

    @Override
    public String getId() {
        return "FuncBaseSoundSensitivity";
    }

    @Override
    public boolean isSupport() {
        // Example: linking and sound check are both supported, but sound check is off, so the
        // result is false even though sensitivity is supported. Without linking, only sensitivity
        // support counts.
        if (mITuyaSmartCamera.isSupportMotionLinked()&&mITuyaSmartCamera.isSupportSoundCheck()) {
            return mITuyaSmartCamera.isSoundCheckOpen()&&mITuyaSmartCamera.isSupportSoundSensitivity();
        } else {
            return mITuyaSmartCamera.isSupportSoundSensitivity();
        }
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The modes and the description resources form parallel lists: index i of one pairs with
        // index i of the other, so their order and length must stay in step.
        List<SoundSensitivityMode> SoundSensitivity = new ArrayList<>();
        SoundSensitivity.add(SoundSensitivityMode.HIGH);
        SoundSensitivity.add(SoundSensitivityMode.LOW);
        List<Integer> SoundSensitivityDesc = new ArrayList<>();
        SoundSensitivityDesc.add(R.string.ipc_settings_status_high);
        SoundSensitivityDesc.add(R.string.ipc_settings_status_low);
        // Stays null when no mode matches, and the row then shows no description.
        String describe = null;
        if (mITuyaSmartCamera.isSupportSoundSensitivity()) {
            // The value must be a non-null String: a different type fails the cast, and null would
            // fail in endsWith.
            String cuMode =  (String)mITuyaSmartCamera.getSoundSensitivityValue();
            // Scans from the end, so LOW is tested before HIGH. The match is by suffix: if LOW's
            // DP value ends with the current value, LOW's text is chosen and the loop stops.
            for (int i = SoundSensitivity.size() - 1; i >= 0; i--) {
                if (SoundSensitivity.get(i).getDpValue().endsWith(cuMode)) {
                    describe = context.getString(SoundSensitivityDesc.get(i));
                    break;
                }
            }
        } else {
            // isSupport() returns true only when sensitivity is supported, so this fallback is
            // used only if items are built for a row that is not supported.
            describe = context.getString(R.string.ipc_settings_status_on);
        }

        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), describe,
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operate_type, boolean b, Handler mHandler) {
        // Every operate type sends the message; the id and the boolean are ignored.
        mHandler.sendEmptyMessage(mMsgWhat);
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera.getSoundSensitivityValue();
    }

    @Override
    String getDescribe(Context context) {
        // Not used for this row; the description is computed in getDisplayableItemClassType().
        return null;
    }


}
