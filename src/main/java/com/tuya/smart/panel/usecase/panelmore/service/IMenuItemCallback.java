package com.tuya.smart.panel.usecase.panelmore.service;

import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;

/**
 * Receives a menu row that a PanelMoreMenuService builds later.
 */
public interface IMenuItemCallback extends com.calverex.smart.panel.usecase.panelmore.service.IMenuItemCallback {

    void setMenuItem(IMenuBean item);
}
