/*
 * Adds a way to close the low-battery dialog to the base list view.
 */
package com.tuya.smart.ipc.panelmore.view;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * The battery screen.
 */
public interface ICameraElectricView extends IBaseListView {

    void hideLowPowerDialog();
}
