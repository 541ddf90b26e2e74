/*
 * Supplies the entry row for the basic-features group: a clickable item with an empty description
 * and no check mark. It has no support check of its own, and dynamicTypeName() returns a fixed
 * key.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseSetting extends DevFunc {
    public FuncBaseSetting(int methodId) {
        super(methodId);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The id comes from the inherited getId(), set up through the method id passed to the
        // constructor.
        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_feature_list;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_basicFuncCfgItem";
    }
}
