/*
 * Switch row for offline warnings. Whether it appears is fixed at construction, while the checked
 * state starts from the constructor and can later be changed with setSupport. A toggle posts the
 * msgClick message with the new state to the Handler and does not change this object. The caller
 * must therefore call setSupport to keep the next build in step.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncDevOffline extends DevFunc {

    /**
     * Checked state shown by the switch; only the constructor and setSupport write it.
     */
    private boolean isOfflineNotice;
    /**
     * Fixed at construction; no method changes it afterwards.
     */
    private boolean isSupportOfflineNotice;

    public FuncDevOffline(int msgClick, boolean support, boolean offlineNotice) {
        super(msgClick);
        isSupportOfflineNotice = support;
        isOfflineNotice = offlineNotice;
    }

    public void setSupport(boolean isChecked) {
        // Only the checked state changes here; the support flag stays as constructed.
        this.isOfflineNotice = isChecked;
    }

    @Override
    public boolean isSupport() {
        return isSupportOfflineNotice;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, isOfflineNotice));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checkStatus, Handler handler) {
        // Every operation type sends the message, with checkStatus packed in by MessageUtil, so
        // the Handler decides what to do.
        handler.sendMessage(MessageUtil.getMessage(mMsgClick, checkStatus));
    }

    @Override
    public int getNameResId() {
        return R.string.ty_activator_off_line_warn;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_offlineCfgItem";
    }
}
