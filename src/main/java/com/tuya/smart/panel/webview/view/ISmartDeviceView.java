package com.tuya.smart.panel.webview.view;

import com.tuyasmart.stencil.bean.GWDetailMenuBean;
import com.tuyasmart.stencil.component.webview.BrowserHybridWebView;

import java.util.ArrayList;

/**
 * The H5 device panel screen as SmartDevicePresenter drives it: its web view, title, buttons,
 * menu, full screen and colour.
 */
public interface ISmartDeviceView {

    BrowserHybridWebView getWebView();

    String getDeviceTitle();

    void updateTitle(String title);

    void updateLeftButton(String title, boolean display, String action);

    void setRightMenuList(ArrayList<GWDetailMenuBean> menuList);

    void setFullScreen(boolean isFullScreen);

    void colorChange(int color);
}
