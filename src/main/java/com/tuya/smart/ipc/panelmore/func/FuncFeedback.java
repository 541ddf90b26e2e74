/*
 * Provides the help and feedback entry, with a caller-supplied id and a fixed dynamic type name;
 * its list items come unchanged from the DevFunc default.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.List;

public class FuncFeedback extends DevFunc {
    public FuncFeedback(int id) {
        super(id);
    }

    @Override
    public int getNameResId() {
        return R.string.help_and_feedback;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        return super.getDisplayableItemClassType(context);
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_feedbackCfgItem";
    }
}
