/*
 * Declares the share-device entry of the camera settings menu, with a fixed title string and the
 * dynamic type name that identifies it.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.ipc.camera.ui.R;

public class FuncShare extends DevFunc {


    public FuncShare(int funcType) {
        super(funcType);
    }

    @Override
    public int getNameResId() {
        return R.string.menu_title_share;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_shareDeviceCfgItem";
    }
}
