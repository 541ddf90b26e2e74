package com.tuya.smart.multilingual.model;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

/** The debug strings of one language, one row an entry name with its text. */
public interface ISpecificResourceView {
    void updateResourceItems(ArrayList<MenuBean> menuBeans);
}
