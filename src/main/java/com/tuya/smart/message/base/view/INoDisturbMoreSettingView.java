package com.tuya.smart.message.base.view;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/** The further push switches, shown again whenever they change. */
public interface INoDisturbMoreSettingView {
    void updateItems(List<MenuBean> menuBeans);
}
