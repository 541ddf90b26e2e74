/*
 * Adds an echo entry to the settings list, shown only when the panel attribute config reports echo
 * support for the given device.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.utils.AppUtils;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.config.PanelAttributeConfig;

public class FuncEcho extends DevFunc {

    private boolean mIsSupportEcho = false;

    public FuncEcho(int id, DeviceBean deviceBean) {
        super(id);
        // Support is evaluated once, here, so later changes to the device are not picked up by
        // isSupport.
        mIsSupportEcho = PanelAttributeConfig.isSupportEcho(AppUtils.getContext(),deviceBean);
    }

    @Override
    public boolean isSupport() {
        return mIsSupportEcho;
    }

    @Override
    public int getNameResId() {
        return R.string.menu_title_echo;
    }
}
