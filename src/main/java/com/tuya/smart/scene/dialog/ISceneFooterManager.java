/*
 * Contract for a dialog footer: supplies a view, acts on a content manager's data, cleans up.
 */
package com.tuya.smart.scene.dialog;

import android.app.Dialog;
import android.view.View;

public interface ISceneFooterManager {

    View getContentView(Dialog dialog);

    void handleData(ISceneContentManager contentManager);

    void onDestroy();
}
