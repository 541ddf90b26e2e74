package com.tuya.smart.message.base.view;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/** The push settings screen: its switches and menu, shown again whenever they change. */
public interface INodisturbSwitchView {
    void updateSettings(boolean pushOn, List<MenuBean> menuBeans);
}
