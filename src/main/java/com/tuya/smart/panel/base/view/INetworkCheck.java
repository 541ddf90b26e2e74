package com.tuya.smart.panel.base.view;

import com.tuya.smart.panel.usecase.panelmore.bean.NetworkCheckBean;

import java.util.List;

/**
 * The device network check.
 */
public interface INetworkCheck {

    /**
     * Supplies the check steps.
     */
    interface INetworkCheckModelView {
        List<NetworkCheckBean> getCheckData();
    }
}
