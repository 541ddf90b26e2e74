/*
 * Turns a motion detection tap into the empty message 91297 for the panel's handler, which does
 * the opening. The button's state lives in the bean from getControlBean.
 */
package com.tuya.smart.camera.base.func;

import android.os.Handler;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.ipc.camera.ui.R;

/**
 * Motion detection button of a camera panel: opens the camera's motion detection settings.
 */
public class MonitorCheckFunc extends BasePanelFunc {

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        getControlBean().setStatus(status);
    }

    @Override
    public void onOperate(String devId, Handler handler) {
        // There is no null check here, unlike DevFunc.onOperate, so handler must be set.
        handler.sendEmptyMessage(91297);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_operation_motion_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_motion;
    }
}
