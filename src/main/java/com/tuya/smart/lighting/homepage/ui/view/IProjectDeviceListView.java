/*
 * View contract for a project device list screen: titles, a drop-down menu, the add-device
 * control, the empty state, title bar visibility and the content layout.
 */
package com.tuya.smart.lighting.homepage.ui.view;

import android.view.View;

public interface IProjectDeviceListView {

    void setTitleText(String title);

    void setDropDownTitle(String name);

    void setAddDeviceEnable(boolean b);

    void hideEmptyView();

    void showEmptyView();

    void displayAddDeviceIcon();

    void setCustomControlView();

    void setTitleBarVisibility(boolean titleBarVisibility);

    void setContentLayout(View view);

    void showDropDownMenu();
}
