/*
 * Lets a presenter open a screen for a result, show a string-resource toast and exit with a result
 * code.
 */
package com.tuya.smart.ipc.panelmore.view;

import android.content.Intent;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * The camera settings screen.
 */
public interface ICameraSettingView extends IBaseListView {

    void gotoActivity(Intent intent, int requestCode);

    void showToast(int resId);

    void exit(int resultCode);
}
