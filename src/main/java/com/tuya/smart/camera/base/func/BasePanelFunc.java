/*
 * Base for panel functions that builds a ControlFuncBean on first request from the icon and name
 * resources a subclass supplies, then returns that same cached bean on later calls.
 */
package com.tuya.smart.camera.base.func;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.utils.AppUtils;

public abstract class BasePanelFunc implements IPanelFunc {
    protected ControlFuncBean mControlFuncBean;

    @Override
    public ControlFuncBean getControlBean() {
        if (mControlFuncBean == null) {
            mControlFuncBean = new ControlFuncBean();
            mControlFuncBean.setId(getID());
            if(getNameResId()>0){
                mControlFuncBean.setName(AppUtils.getContext().getString(getNameResId()));
            }

            mControlFuncBean.setFuncRes(getIconResId());
        }
        return mControlFuncBean;
    }

    @Override
    public String getID() {
        // The ID is the icon resource ID written as decimal text, so two functions with the same
        // icon share an ID.
        return String.valueOf(getIconResId());
    }

    protected abstract int getIconResId();

    protected abstract int getNameResId();
}
