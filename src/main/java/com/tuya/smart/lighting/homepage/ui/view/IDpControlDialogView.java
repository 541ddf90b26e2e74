/*
 * View contract the mode panels depend on. It supplies the current lighting data, shows and
 * dismisses the dialog, refreshes it, and displays a chosen scene's name.
 */
package com.tuya.smart.lighting.homepage.ui.view;

import android.view.View;

import com.tuya.smart.lighting.bean.LightingDpsWrapper;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;

public interface IDpControlDialogView {
    LightingDpsWrapper getLightingDpsWrapper();
    void showDialog();
    View getDialogView();
    void onDismissDialog();
    void invalidate();
    void setSceneName(LightDefaultSceneType lightDefaultSceneType);
}
