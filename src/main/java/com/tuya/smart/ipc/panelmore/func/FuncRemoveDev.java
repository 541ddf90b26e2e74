/*
 * Builds the remove-device button row, labeled with the cancel_connect string. When no dynamic
 * settings config exists for the context, a spacer item goes above the button; when one exists,
 * the button stands alone.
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

public class FuncRemoveDev extends DevFunc {
    public FuncRemoveDev(int id) {
        super(id);
    }

    @Override
    public int getNameResId() {
        return R.string.cancel_connect;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The config check runs on every build, so the spacer follows whether a dynamic config
        // exists at that moment.
        if (!DynamicSettingManager.getInstance().isDynamicConfigExist(context)) {
            list.add(new SpaceItem());
        }
        // The button is always the last item, whether or not the spacer is added.
        list.add(DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId())));
        return list;
    }

    @Override
    public String dynamicTypeName() {
        return "CameraSetting_removeCfgItem";
    }
}
