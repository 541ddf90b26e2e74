/*
 * Contract for a dialog body: its view, its data, and cleanup.
 */
package com.tuya.smart.scene.dialog;

import android.app.Dialog;
import android.view.View;

public interface ISceneContentManager {

    View getContentView(Dialog dialog);

    Object getData();

    void onDestroy();
}
