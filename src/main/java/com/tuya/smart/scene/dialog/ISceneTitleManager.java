/*
 * Contract for a dialog title: supplies a view and cleans up.
 */
package com.tuya.smart.scene.dialog;

import android.view.View;

public interface ISceneTitleManager {

    View getContentView();

    void onDestroy();
}
