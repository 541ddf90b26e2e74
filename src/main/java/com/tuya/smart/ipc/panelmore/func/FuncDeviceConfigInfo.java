/*
 * Row for device configuration info. It supplies its label and dynamic type name and builds its
 * rows exactly as DevFunc does.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.List;

public class FuncDeviceConfigInfo extends DevFunc {

    public FuncDeviceConfigInfo(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.ty_lamp_repair_device_config;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // The override only delegates, so the rows are whatever DevFunc builds for this label and
        // ID.
        return super.getDisplayableItemClassType(context);
    }

    @Override
    public String dynamicTypeName() {
        return "CameraSetting_deviceConfigInfo";
    }
}
