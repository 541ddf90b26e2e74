/*
 * Builds a non-cancelable dialog in code that holds a horizontal progress bar with a text line
 * under it. A caller then switches it between an indeterminate spin, a percentage and a failure
 * text. The constructor creates the dialog once, and showDialog and hideDialog only toggle it.
 * onDestroy dismisses and drops the dialog, after which showing it does nothing.
 */
package com.tuya.smart.panel.firmware.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.panel.R;

/**
 * The dialog that shows a firmware upgrade: a spinner while the device prepares, then the
 * progress in percent, or the failure.
 */
public class FirmwareUpgradeProgressView {

    private final Context mContext;
    private final ProgressBar mProgressBar;
    private final TextView mTextView;
    private AlertDialog mDialog;

    public FirmwareUpgradeProgressView(Context context) {
        mContext = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Converts 24dp to pixels by the screen density; at density 2.0 the padding is 48 px.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Progress values are percentages, so the bar runs from 0 to 100.
        mProgressBar.setMax(100);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        content.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(mTextView);
        // Not cancelable, so back presses and outside touches leave the dialog up until hideDialog
        // is called.
        mDialog = new AlertDialog.Builder(context).setView(content).setCancelable(false).create();
    }

    public void showDialog() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void showProgressSpin() {
        mProgressBar.setIndeterminate(true);
    }

    public void showDevUpgrading() {
        mTextView.setText(mContext.getString(R.string.firmware_upgrading));
    }

    public void showProgress(int progress) {
        // Leaves the spin mode that showProgressSpin turned on, so the bar shows the value.
        mProgressBar.setIndeterminate(false);
        mProgressBar.setProgress(progress);
        mTextView.setText(progress + "%");
    }

    /**
     * Progress of one of several stages, each taking stageSize percent of the bar.
     */
    public void showProgress(int progress, int stageSize) {
        // Scales the stage's own percentage, so progress 50 with stageSize 40 gives 50*40/100 = 20
        // percent, capped at 100. Integer division drops the fraction: 33*40/100 gives 13.
        showProgress(Math.min(100, progress * stageSize / 100));
    }

    public void showFailureView() {
        mProgressBar.setIndeterminate(false);
        mTextView.setText(mContext.getString(R.string.firmware_upgrade_failure));
    }

    public void onDestroy() {
        hideDialog();
        // With the dialog nulled, later showDialog and hideDialog calls do nothing.
        mDialog = null;
    }
}
