package com.tuya.smart.camera.base.func;

import android.os.Handler;

import com.tuya.smart.camera.base.bean.ControlFuncBean;

/**
 * A button of a camera panel's control bar: its bean (id, name, icon, state), and its action,
 * which it posts to the panel's handler.
 */
public interface IPanelFunc {
    ControlFuncBean getControlBean();

    String getID();

    void setStatus(ControlFuncBean.STATUS status);

    void onOperate(String devId, Handler handler);
}
