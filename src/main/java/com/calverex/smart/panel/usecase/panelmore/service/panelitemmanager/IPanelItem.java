package com.calverex.smart.panel.usecase.panelmore.service.panelitemmanager;

/**
 * 面板item注册接口
 */
public interface IPanelItem {
}
