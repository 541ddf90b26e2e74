/*
 * Section title row for offline warnings, using the same label string as FuncDevOffline. It
 * appears only when the flag given at construction is true, and it holds no switch state.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncDevOfflineTitle extends DevFunc {


    private boolean isSupportOfflineNotice;

    public FuncDevOfflineTitle(boolean support) {
        // The title row sends no click message of its own, so -1 is handed to DevFunc.
        super(-1);
        isSupportOfflineNotice = support;
    }

    @Override
    public boolean isSupport() {
        return isSupportOfflineNotice;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // A title item takes only the ID and the label, so nothing here depends on the device
        // state.
        list.add(DelegateUtil.generateTitleItem(getId(), context.getString(getNameResId())));
        return list;
    }

    @Override
    public int getNameResId() {
        return R.string.ty_activator_off_line_warn;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_offlineSectionHeaderCfgItem";
    }
}
