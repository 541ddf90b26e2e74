/*
 * Settings row for the device position. It supplies only its label and passes msgClick to DevFunc
 * for everything else.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.ipc.camera.ui.R;

public class FuncDevLocation extends DevFunc {

    public FuncDevLocation(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.device_position;
    }

}
