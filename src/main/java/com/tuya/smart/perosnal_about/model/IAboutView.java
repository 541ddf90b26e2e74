package com.tuya.smart.perosnal_about.model;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/** The about screen as AboutPresenter drives it. */
public interface IAboutView {
    void updateViewWithAdapter(List<MenuBean> menuBeans);

    /** Builds the menu again (its update row tells whether a newer release waits). */
    void updateMenuList();
}
