/*
 * Lets the user choose high or low sound detection sensitivity from a titled list of check rows.
 * Each row's key is this func's id followed by the name of a SoundSensitivityMode constant. A row
 * is checked when that mode's dp value ends with the device's current sensitivity value. onOperate
 * reverses the key by cutting off the id and resolving the rest with valueOf, then sends the mode
 * to the camera manager. Labels, modes and key format must therefore stay aligned.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncSoundSensitivityMode extends DpFunc {


    public FuncSoundSensitivityMode(ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        itemList.add(DelegateUtil.generateTitleItem("", getDescribe(context)));

        // values and sounMode are parallel arrays: index i pairs a label with its mode, and the
        // loop runs over values.length.
        String[] values = new String[]{
                context.getString(R.string.ipc_sound_sensitivity_high),
                context.getString(R.string.ipc_sound_sensitivity_low),
        };
        SoundSensitivityMode[] sounMode = new SoundSensitivityMode[]{
                SoundSensitivityMode.HIGH,
                SoundSensitivityMode.LOW,
        };

        // Entries are taken by the same index, so the first row gets START and the second gets
        // MIDDLE.
        NormaItem.LOCATE[] locateArr = {
                NormaItem.LOCATE.START,
                NormaItem.LOCATE.MIDDLE,
                NormaItem.LOCATE.END
        };

        String mode = (String) getCurrentValue();

        for (int i = 0; i < values.length; i++) {
            itemList.add(DelegateUtil.generateCheckItem(getId() + sounMode[i].name(), values[i], locateArr[i], sounMode[i].getDpValue().endsWith(mode)));
        }
        return itemList;
    }

    @Override
    public boolean isSupport() {
        // Always offered; no capability check is made.
        return true;
    }

    @Override
    public void onOperate(String key, final ICameraFunc.OPERATE_TYPE type, boolean b, Handler handler) {
        SoundSensitivityMode soundSensitivityMode = null;

        String nedKey = key.substring(getId().length(), key.length());

        // valueOf needs an exact constant name such as "HIGH", which keys built by
        // getDisplayableItemClassType always carry. Any other suffix throws
        // IllegalArgumentException.
        soundSensitivityMode = SoundSensitivityMode.valueOf(nedKey);

        mITuyaSmartCamera.setSoundSensitivity(soundSensitivityMode);

    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_sound_sensitivity_select);
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera.getSoundSensitivityValue();
    }

    @Override
    public String getId() {
        return "FuncSoundSensitivityMode";
    }

    @Override
    public int getNameResId() {
        // No name resource is used; the title text comes from getDescribe.
        return 0;
    }
}
