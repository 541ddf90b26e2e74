/*
 * Defines a settings entry at the given level, named with the multi-view string resource, and
 * inherits all other behaviour from DevFunc.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.ipc.camera.ui.R;

public class FuncMutliCamera extends DevFunc {
    public FuncMutliCamera(int level) {
        super(level);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_multi_view;
    }
}
