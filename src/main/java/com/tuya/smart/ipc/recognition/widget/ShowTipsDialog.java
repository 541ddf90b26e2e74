/*
 * A confirmation dialog for deleting a face, built on the platform android.app.AlertDialog.
 * onCreate inflates the layout and then init wires its two text buttons: cancel only closes, while
 * confirm calls the caller's listener and then closes.
 */
package com.tuya.smart.ipc.recognition.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.ipc.camera.ui.R;

public class ShowTipsDialog extends AlertDialog {
    private TextView tvConcealDialog;
    private TextView tvAffirmDelete;
    private View.OnClickListener listener;

    public ShowTipsDialog(Context context, int themeResId, View.OnClickListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.camera_dialog_sure_delete_face);
        tvConcealDialog = (TextView) findViewById(R.id.tv_camera_conceal_delete_warning);
        tvAffirmDelete = (TextView) findViewById(R.id.tv_camera_affirm_delete);
        // init must come after both findViewById calls, because it dereferences both text views.
        init();
    }

    private void init() {
        tvConcealDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                dismiss();
            }
        });
        tvAffirmDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The listener is called without a null check, so it must be non-null by the time
                // confirm is tapped.
                listener.onClick(v);
                dismiss();
            }
        });
    }
}
