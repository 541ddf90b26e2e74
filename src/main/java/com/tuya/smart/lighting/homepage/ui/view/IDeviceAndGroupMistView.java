/*
 * View contract for a screen that shows a title and a drop-down title.
 */
package com.tuya.smart.lighting.homepage.ui.view;

public interface IDeviceAndGroupMistView {

    void setTitle(String title);

    void setDropDownTitle(String title);

}
