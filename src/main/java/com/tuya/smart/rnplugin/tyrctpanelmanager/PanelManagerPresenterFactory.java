/*
 * Picks the panel presenter for a panel from the integer type in its PanelConfig. Types 1 and 2
 * are delegated to the mesh helper imported from the panel base package. Type 3 builds a group
 * presenter, and every other value falls back to a plain device presenter.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager;

import android.app.Activity;

import com.tuya.smart.panel.base.action.MeshServiceManager;
import com.tuya.smart.panel.base.presenter.RNDevicePanelPresenter;
import com.tuya.smart.panel.base.presenter.RNGroupPanelPresenter;
import com.tuya.smart.panel.base.presenter.RNPanelPresenter;
import com.tuya.smart.rnplugin.tyrctpanelmanager.config.PanelConfig;

public class PanelManagerPresenterFactory {

    public static RNPanelPresenter getPanelPresenter(PanelConfig config, Activity activity) {
        // Any type outside 1 to 3, including 0 or a negative value, reaches the default device
        // presenter.
        switch (config.getPanelType()) {
            // mesh device
            case 1:
                return MeshServiceManager.getMeshPanelPresenter(activity,config.getDeviceID());
            // mesh group
            case 2:
                return MeshServiceManager.getMeshGroupPanelPresenter(activity,config.getDeviceID(),config.getGroupID());
            // group
            case 3:
                // Unlike the mesh group case, the group id is passed before the device id here.
                return new RNGroupPanelPresenter(activity, config.getGroupID(), config.getDeviceID());
            default:
                // Only the default branch reads isVDevice, so that flag has no effect for types 1
                // to 3.
                return new RNDevicePanelPresenter(activity, config.getDeviceID(),config.isVDevice());
        }
    }
}
