/*
 * Group panel settings view that can also show the group's name and device count.
 */
package com.tuya.smart.panel.base.view;

public interface IGroupPanelMoreView extends IPanelMoreView {

    void updatePanelName(String name);

    void updateDeviceCount(int count);
}
