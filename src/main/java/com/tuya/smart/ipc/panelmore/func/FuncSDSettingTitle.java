/*
 * Section header for storage settings: a single title item whose visibility is fixed by the caller
 * at construction rather than read from the camera.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncSDSettingTitle extends DevFunc {
    private boolean isSupport;
    public FuncSDSettingTitle(boolean isSupport) {
        // Every instance passes the fixed sort value -1 to DevFunc.
        super(-1);
        this.isSupport=isSupport;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_page_storage_txt;
    }

    @Override
    public boolean isSupport() {
        return isSupport;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> displayableItems = new ArrayList<>();
        // The title uses getId() as its item id and the storage-page string as its text.
        displayableItems.add(DelegateUtil.generateTitleItem(getId(),context.getString(getNameResId())));
        return displayableItems;
    }
    @Override
    public String dynamicTypeName() {
        return "cameraSetting_storageSectionHeaderCfgItem";
    }
}
