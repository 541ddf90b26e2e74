/*
 * A dialog that only shows the merge-success layout and sets no click handlers of its own.
 */
package com.tuya.smart.ipc.recognition.widget;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.ipc.camera.ui.R;

public class ShowResultDialog extends AlertDialog {

    public ShowResultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.camera_dialog_merge_success);
    }
}
