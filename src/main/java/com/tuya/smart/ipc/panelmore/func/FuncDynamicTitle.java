/*
 * Describes a settings-list section header whose label, support flag and dynamic type name are all
 * supplied by the caller rather than read from a device. It turns its string resource into a
 * single title item for the list.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

public class FuncDynamicTitle extends DevFunc {

    private String dynamicTypeName;
    private int nameResId;
    private boolean isSupport;


    /**
     * Defaults the support flag to true, so the header counts as supported unless the
     * three-argument constructor is used with false.
     */
    public FuncDynamicTitle(String dynamicTypeName, int nameResId) {
        this(dynamicTypeName, nameResId, true);
    }

    public FuncDynamicTitle(String dynamicTypeName, int nameResId, boolean isSupport) {
        // Passes -1 as the numeric id to DevFunc; the caller-supplied values are kept only in the
        // fields set below.
        super(-1);
        this.dynamicTypeName = dynamicTypeName;
        this.nameResId = nameResId;
        this.isSupport = isSupport;
    }

    @Override
    public int getNameResId() {
        return nameResId;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> functions = new ArrayList<>();
        functions.add(DelegateUtil.generateTitleItem(getId(), context.getString(getNameResId())));
        return functions;
    }

    @Override
    public boolean isSupport() {
        return isSupport;
    }

    @Override
    public String dynamicTypeName() {
        return dynamicTypeName;
    }
}
