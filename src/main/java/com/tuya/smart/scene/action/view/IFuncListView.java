package com.tuya.smart.scene.action.view;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * A list of data-point functions (action and condition function lists).
 */
public interface IFuncListView {
    void updateList(ArrayList<MenuBean> list);

    void showToast(String message);

    void finishActivity();
}
