/*
 * Shows the device's name, icon and room as one clickable header row. Setters can replace the name
 * and room fields. Each call to getDisplayableItemClassType builds a fresh item from the current
 * values, so updates show on the next rebuild.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改设备名称
 */

public class FuncModifyDevName extends DevFunc {

    private String mDevName;
    /**
     * Passed unchanged to the row as its icon source.
     */
    private String mIConUrl;
    private String mRoomName;

    public FuncModifyDevName(String devName,String iConUrl,String roomName,int funcType) {
        super(funcType);
        mDevName = devName;
        mIConUrl = iConUrl;
        mRoomName = roomName;
    }

    public void setDeviceName(String devName){
        mDevName = devName;

    }

    public void setRoomName(String roomName) {
        mRoomName = roomName;
    }


    @Override
    public int getNameResId() {
        return R.string.rename_device;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        String name = "";
        // The subtitle stays empty when there is no room; with room name R it reads the localized
        // room title, a colon, then R.
        if (!TextUtils.isEmpty(mRoomName)){
            name = context.getString(R.string.room_title)+":"+mRoomName;
        }
        list.add(DelegateUtil.generateClickItem(getId(), mDevName,name,mIConUrl, NormaItem.LOCATE.START,true));
        return list;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_iconInfoItem";
    }
}
