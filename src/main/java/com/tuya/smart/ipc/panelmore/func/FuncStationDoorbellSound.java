/*
 * Shows the station doorbell ringtone as one clickable row whose subtitle names the current
 * ringtone. The raw name from the manager is shortened to the part after its last underscore
 * before display. With no manager, no row is produced, and isSupport also returns false.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncStationDoorbellSound extends DevFunc {
    /**
     * May be null; both getDisplayableItemClassType and isSupport check it first.
     */
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncStationDoorbellSound(int id, ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(id);
        this.mTuyaCamera = tuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_doorbell_ringtone;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        // An empty list means the panel shows nothing for this function.
        if (mTuyaCamera == null) {
            return new ArrayList<>();
        }
        // Precondition: the manager returns a non-null ringtone name, since contains is called on
        // it directly.
        String rawRingtone = mTuyaCamera.getStationDoorbellRingtone();
        String showRingtone = rawRingtone;
        // Only the text after the last underscore is kept: "bell_tone_3" shows as "3". A name
        // without underscores is shown whole, and a trailing underscore leaves an empty suffix.
        if (rawRingtone.contains("_")){
            int index = rawRingtone.lastIndexOf("_");
            showRingtone = rawRingtone.substring(index+1);
        }
        List<IDisplayableItem> mDisplayItem = new ArrayList<>();
        // The subtitle is the localized ringtone label followed directly by the shortened name,
        // with no separator added here.
        CheckClickItem item = DelegateUtil.generateCheckClickItem(getId(),
                mContext.getString(getNameResId()),
                mContext.getString(R.string.ipc_doorbell_ringtone_ringtones) + showRingtone,
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        mDisplayItem.add(item);
        return mDisplayItem;
    }

    @Override
    public boolean isSupport() {
        return !(mTuyaCamera == null) && mTuyaCamera.isSupportStationDoorbellRingtone();
    }
}
