/*
 * Lists the scene and automation entry, which is supported only when the app-wide config, read
 * through the application context, reports scene support.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.utils.AppUtils;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuyasmart.stencil.config.TuyaAppConfig;

/**
 * 手动与智能
 */

public class FuncManualAndSmart extends DevFunc {


    public FuncManualAndSmart(int funcType) {
        super(funcType);
    }

    @Override
    public boolean isSupport() {
        if (TuyaAppConfig.getAppConfigBean(AppUtils.getContext()).isSupportScene()) {
            return true;
        }
        return false;
    }

    @Override
    public int getNameResId() {
        return R.string.ty_scene_and_automation;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_autoItem";
    }
}
