/*
 * Panel function using the PTZ icon selector and direction button label; it keeps a selection
 * status and a fixed content description on the cached bean, and on operate posts message 91296 to
 * the caller's handler.
 */
package com.tuya.smart.camera.whitepanel.func;

import android.os.Handler;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.ui.old.R;

public class PtzFunc extends com.tuya.smart.camera.base.func.BasePanelFunc {

    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;
    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean control = super.getControlBean();
        // The content description is reapplied on every call, along with the current status.
        control.setContentDescription("tuya_ipc_preview_direction");
        control.setStatus(status);
        return control;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public void onOperate(String devId, Handler handler) {
        handler.sendEmptyMessage(91296);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_operation_ptz_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_direction;
    }
}
