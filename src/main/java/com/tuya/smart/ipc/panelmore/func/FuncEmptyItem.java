/*
 * Inserts a single spacer item into the settings list; unlike FuncEmpty it takes no tag, passes 0
 * as its id and does not override the dynamic type name.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.List;

public class FuncEmptyItem extends DevFunc {

    public FuncEmptyItem() {
        super(0);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> functions = new ArrayList<>();
        functions.add(new SpaceItem());
        return functions;
    }

    @Override
    public int getNameResId() {
        return 0;
    }
}
