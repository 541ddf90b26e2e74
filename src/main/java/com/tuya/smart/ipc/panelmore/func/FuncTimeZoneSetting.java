/*
 * Supplies one clickable, unchecked time-zone row in the middle position, whose label is a fixed
 * English string rather than a string resource.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备时区设置
 */
public class FuncTimeZoneSetting extends DevFunc{
    public FuncTimeZoneSetting(int nameResId) {
        super(nameResId);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // The list always holds exactly this one row, keyed by the inherited getId().
        List<IDisplayableItem> items = new ArrayList<>();
        // 时区设置
        IDisplayableItem timeZoneItem = DelegateUtil.generateCheckClickItem(getId(),
                "Time zone setting",
                "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        items.add(timeZoneItem);
        return items;
    }

    @Override
    public int getNameResId() {
        // Returns 0 whatever resource id was given to the constructor.
        return 0;
    }
}
