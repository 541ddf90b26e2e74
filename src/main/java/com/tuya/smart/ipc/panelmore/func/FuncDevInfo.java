/*
 * Settings row that opens device information. It supplies only its label and dynamic-config type
 * name, and leaves row building and click handling to DevFunc with the given msgClick code.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.ipc.camera.ui.R;

public class FuncDevInfo extends DevFunc {

    public FuncDevInfo(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.ty_equipment_information;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_infoItem";
    }

}
