/*
 * Supplies a single section-title row. Its text is looked up from a resource id set through
 * setNameResId, and whether it shows is controlled through setSupport, which defaults to true.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题类型
 */
public class FuncTitle extends DevFunc {

    /**
     * This field is separate from the value passed to super and starts at 0. getNameResId returns
     * this field, so setNameResId must be called before the row text is resolved.
     */
    private int nameResId;
    private boolean isSupport = true;

    public FuncTitle(int nameResId) {
        super(nameResId);
    }

    @Override
    public int getNameResId() {
        return nameResId;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    @Override
    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The title text comes from getNameResId(), which is this class's own field and not the
        // constructor argument.
        IDisplayableItem titleItem = DelegateUtil.generateTitleItem(getId(), context.getString(getNameResId()));
        items.add(titleItem);
        return items;
    }
}
