package com.tuya.com.personal_setting.model;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/**
 * The settings screen as SettingPresenter drives it: the menu rows and the logout button.
 */
public interface ISettingView {

    void updateItems(List<MenuBean> items);

    void updateBtnStatus(boolean show);
}
