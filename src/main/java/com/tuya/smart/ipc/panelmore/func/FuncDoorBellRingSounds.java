/*
 * Builds a digital-chime title and a clickable row for picking the ring tune, with the current
 * sound formatted into the row's secondary text. The rows appear only when ring sounds are
 * supported and isRing is true. An operation posts a msgClick message whose obj is the part of the
 * incoming ID after this class's fixed ID. This tells the Handler which sub-item was picked.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncDoorBellRingSounds extends DevFunc {
    private ITuyaMqttCameraDeviceManager mITuyaSmartCamera;
    private boolean mIsRing;

    public FuncDoorBellRingSounds(ITuyaMqttCameraDeviceManager ituyaCamera, int msgClick, boolean isRing) {
        super(msgClick);
        mITuyaSmartCamera = ituyaCamera;
        mIsRing = isRing;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The manager must return a String or null here; any other type makes the cast throw
        // ClassCastException.
        String des = (String) mITuyaSmartCamera.getDoorBellRingSounds();
        String str = String.format(context.getString(R.string.ipc_doorbell_bell_title), des);
        CheckClickItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), str, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        // The title goes in before the tune row even though the tune row is built first; its empty
        // ID keeps it out of the ID matching used in onOperate.
        list.add(DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_chime_type_digital)));
        list.add(item);
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checkStatus, Handler handler) {
        Message msg = new Message();
        msg.what = mMsgClick;
        // The incoming ID must start with getId(). For example, "FuncDoorBellRingSounds3" yields
        // "3" and an exact match yields ""; an ID shorter than 22 characters throws
        // StringIndexOutOfBoundsException.
        msg.obj = id.substring(getId().length());
        handler.sendMessage(msg);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_ring_tune_select;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera.isSupportDoorBellRingSounds() && mIsRing;
    }

    @Override
    public String getId() {
        // Fixed ID that onOperate strips from the incoming ID, so it must stay the prefix of every
        // ID handled here.
        return "FuncDoorBellRingSounds";
    }
}
