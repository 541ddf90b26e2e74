/*
 * Shows the stored talk mode of one device as a clickable row with a mode label as subtitle. The
 * mode is read from shared preferences opened with the device id, under the key "callmode". Only
 * the DOUBLE mode value selects the two-way label; every other value selects the one-way label.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.mode.TalkModemode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncTalkMode extends DevFunc {
    /**
     * The device id used to open the preferences, so each device's talk mode is read separately.
     */
    private String mDevId;

    public FuncTalkMode(int id, String devId){
        super(id);
        this.mDevId = devId;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext){
        List<IDisplayableItem> mDisplayItem = new ArrayList<>();

        // A new preferences helper is created on each call, so the label reflects the value stored
        // at build time.
        SharedPreferencesUtil mSharedPreferencesUtil = new SharedPreferencesUtil(mContext,mDevId);
        // Yields -1 when no "callmode" value has been stored.
        int talkMode = mSharedPreferencesUtil.getIntValue( "callmode", -1);

        // Only a stored value equal to DOUBLE's talk value shows the two-way label. Any other
        // value, including the -1 default, shows the one-way label.
        String defaultText = talkMode == TalkModemode.DOUBLE.getTalkValue()?mContext.getString(R.string.ipc_basic_talkmode_two):
                mContext.getString(R.string.ipc_basic_talkmode_one);
        CheckClickItem checkClickItem = DelegateUtil.generateCheckClickItem(getId(),
                mContext.getString(getNameResId()), defaultText, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        mDisplayItem.add(checkClickItem);
        return mDisplayItem;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_talkmode;
    }
}
