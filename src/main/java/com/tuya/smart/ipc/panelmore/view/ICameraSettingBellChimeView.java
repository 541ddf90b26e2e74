/*
 * Adds showing and hiding of a chime runtime dialog to the list view.
 */
package com.tuya.smart.ipc.panelmore.view;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * The chime screen.
 */
public interface ICameraSettingBellChimeView extends IBaseListView {

    void showChimeRuntimDialog();

    void hideChimeRuntimeDialog();
}
