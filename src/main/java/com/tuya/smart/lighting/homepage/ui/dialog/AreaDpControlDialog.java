/*
 * Shows the area data-point control UI in a full-screen dialog. newInstance must be called before
 * the dialog is shown: it inflates the layout and builds the AreaDpControlUiManager that
 * onCreateDialog attaches. Dismissal runs both ways: the manager can close the dialog through
 * OnDialogListener, and any dismiss of the dialog calls the manager's onDismissDialog.
 */
package com.tuya.smart.lighting.homepage.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.LightingDpsWrapper;
import com.tuya.smart.lighting.homepage.ui.manager.AreaDpControlUiManager;

public class AreaDpControlDialog extends BlurDialogFragment {

    private Activity context;
    private View rootView;
    private AreaDpControlUiManager areaDpControlUiManager;

    /**
     * An instance method that fills this object's fields and returns it. Nothing is stored in
     * fragment arguments, so a recreated fragment arrives without a manager.
     */
    public AreaDpControlDialog newInstance(Activity context, LightingDpsWrapper lightingDpsWrapper) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.lighting_homepage_ui_dp_control_dialog, null);
        areaDpControlUiManager = new AreaDpControlUiManager(context, rootView, lightingDpsWrapper);
        return this;
    }

    public interface OnDialogListener {
        void onDialogDismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (areaDpControlUiManager == null) {
            // Recreated by the system (e.g. after a rotation) without newInstance: it closes.
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        final Dialog dialog = new Dialog(context, R.style.DpControlDialogTheme);
        dialog.setContentView(rootView);
        // The window attributes are set to fill the screen both ways before the dialog is shown.
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                areaDpControlUiManager.onDismissDialog();
            }
        });
        areaDpControlUiManager.setDialogListener(new OnDialogListener() {
            @Override
            public void onDialogDismiss() {
                dialog.dismiss();
            }
        });

        // Touches outside do not close the dialog, while the back key does because it stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

}
