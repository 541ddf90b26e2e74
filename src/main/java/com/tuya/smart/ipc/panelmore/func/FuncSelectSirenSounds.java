/*
 * Lists siren sounds as checkable items under a title and forwards the chosen one to the handler.
 * Each raw value keeps its full form in the item id, while only the part after its last underscore
 * is used to find a display name. getRingtoneName prefers a string resource named after that
 * suffix and falls back to a generic numbered label.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncSelectSirenSounds extends DpFunc {
    public FuncSelectSirenSounds(ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public String getId() {
        return "FuncSirenSounds";
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> displayableItems = new ArrayList<>();
        displayableItems.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        List<String> modeList = mITuyaSmartCamera.getSirenSoundRange();
        for (int i = 0; i < modeList.size(); i++) {
            String value = modeList.get(i);
            String rawMode = "";
            // For "tone_3" the suffix is "3". Values without an underscore keep an empty suffix.
            if (value.contains("_")){
                int index = value.lastIndexOf("_");
                rawMode = value.substring(index + 1);
            }

            // The id uses the full value, not the suffix, so onOperate hands back exactly what the
            // camera listed. The item is checked when the value equals the current siren value.
            displayableItems.add(DelegateUtil.generateCheckItem(getId() + value, getRingtoneName(context,rawMode),
                    NormaItem.LOCATE.MIDDLE, value.equals(mITuyaSmartCamera.getSirenSoundValue())));
        }
        return displayableItems;
    }

    /**
     * Resolves a label at runtime. getIdentifier returns 0 when the app package has no string
     * called ipc_ringtone_ followed by the suffix, and in that case the formatted generic label is
     * used.
     */
    public static String getRingtoneName(Context context,String ringtoneName){
       String defaultName = String.format(context.getString(R.string.ipc_settings_siren_sound_item),ringtoneName);
       String state = String.format("ipc_ringtone_%s",ringtoneName);
        int sta = context.getResources().getIdentifier(state, "string", context.getPackageName());
        if (sta!=0){
            ringtoneName = context.getString(sta);
        }else {
            ringtoneName = defaultName;
        }
        return ringtoneName;
    }

    @Override
    public void onOperate(String itemId, ICameraFunc.OPERATE_TYPE operateType, boolean status, Handler mHandler) {
        Message msg = new Message();
        msg.what = 10008;
        // Strips the getId() prefix, e.g. "FuncSirenSounds" plus "tone_3" gives "tone_3", which is
        // sent with a fixed code.
        msg.obj = itemId.substring(getId().length());
        mHandler.sendMessage(msg);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_siren_sound;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera.isSupportSirenSound();
    }
}
