package com.tuya.smart.panel.base.view;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * The device information screen: shows the rows (id, signal, IP, MAC, time zone).
 */
public interface IDevInfoView {

    void updateData(ArrayList<MenuBean> list);
}
