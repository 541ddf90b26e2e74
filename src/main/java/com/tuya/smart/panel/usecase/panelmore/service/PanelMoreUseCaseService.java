package com.tuya.smart.panel.usecase.panelmore.service;

/**
 * A service that decides who may administer a device on the "more" screen; joins the second
 * version's service of the same name.
 */
public abstract class PanelMoreUseCaseService
        extends com.calverex.smart.panel.usecase.panelmore.service.PanelMoreUseCaseService {

    public abstract boolean isAdmin(String devId);
}
