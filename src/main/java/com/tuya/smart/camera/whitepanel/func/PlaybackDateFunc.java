/*
 * Panel function using the calendar icon selector and calendar button label; it keeps a selection
 * status copied onto the cached bean on every read, and on operate posts message 91291 to the
 * caller's handler.
 */
package com.tuya.smart.camera.whitepanel.func;

import android.os.Handler;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.ui.old.R;

public class PlaybackDateFunc extends com.tuya.smart.camera.base.func.BasePanelFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;
    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean control = super.getControlBean();
        // The bean itself is cached by the base class; only its status changes per call.
        control.setStatus(status);
        return control;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public void onOperate(String devId, Handler handler) {
        handler.sendEmptyMessage(91291);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_operation_calender_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_calendar;
    }
}
