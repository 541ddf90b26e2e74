/*
 * Inserts a blank spacer into the settings list, identified only by the caller's tag, which it
 * returns as its dynamic type name.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.List;

public class FuncEmpty extends DevFunc {

    private String tag;

    public FuncEmpty(String tag) {
        // Uses -1 as the numeric id, and the name resource is 0, so nothing here refers to a
        // label.
        super(-1);
        this.tag = tag;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> functions = new ArrayList<>();
        functions.add(new SpaceItem());
        return functions;
    }

    @Override
    public String dynamicTypeName() {
        return tag;
    }

    @Override
    public int getNameResId() {
        return 0;
    }
}
