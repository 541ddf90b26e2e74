/*
 * Button row that removes the share. Whether a spacer goes in front of it depends on
 * DynamicSettingManager.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.utils.DynamicSettingManager;

import java.util.ArrayList;
import java.util.List;

public class FuncDevShareRemove extends DevFunc {

    public FuncDevShareRemove(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.ty_share_delete;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The spacer is added only when no dynamic settings config exists for this context; when
        // one exists, the list holds just the button.
        if (!DynamicSettingManager.getInstance().isDynamicConfigExist(context)) {
            list.add(new SpaceItem());
        }
        list.add(DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId())));
        return list;
    }

    @Override
    public String dynamicTypeName() {
        return "CameraSetting_removeCfgItem";
    }
}
