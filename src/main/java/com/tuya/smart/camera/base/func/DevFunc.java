package com.tuya.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A settings function that a page opens by a message: its row is a plain "open" row whose id is
 * the message code, and tapping it sends that code to the page's handler.
 */
public abstract class DevFunc implements ICameraFunc {

    protected int mMsgClick = -1;

    public DevFunc() {
    }

    public DevFunc(int msgWhat) {
        mMsgClick = msgWhat;
    }

    @Override
    public String getId() {
        return String.valueOf(mMsgClick);
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE operateType, boolean status, Handler handler) {
        if (handler != null) {
            handler.sendEmptyMessage(mMsgClick);
        }
    }

    @Override
    public String dynamicTypeName() {
        return null;
    }
}
