package com.tuya.smart.multilingual.model;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

/** The downloaded debug strings, one row a language with its count. */
public interface IChageTermsView {
    void updaResourceItems(ArrayList<MenuBean> menuBeans);
}
