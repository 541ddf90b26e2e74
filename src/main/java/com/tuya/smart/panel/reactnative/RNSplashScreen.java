/*
 * Shows a non-cancelable launch-screen dialog over an activity and dismisses it later; show and
 * hide share the dialog through one field.
 */
package com.tuya.smart.panel.reactnative;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class RNSplashScreen {
    private Dialog mSplashDialog;

    public void show(final Activity activity) {

        if (activity == null) return;

        if (!activity.isFinishing()) {
            mSplashDialog = new Dialog(activity, R.style.SplashScreen_SplashTheme);
            mSplashDialog.setContentView(R.layout.panel_launch_screen);
            mSplashDialog.setCancelable(false);
            // Any key event, Back included, finishes the host activity, because
            // setCancelable(false) keeps the dialog from closing itself; returning false leaves
            // the event unconsumed.
            mSplashDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    activity.finish();
                    return false;
                }
            });
            if (!mSplashDialog.isShowing()) {
                mSplashDialog.show();
            }
        }
    }

    public void hide(final Activity activity) {
        if (activity == null) return;

        if (mSplashDialog != null && mSplashDialog.isShowing()) {
            try {
                // Exceptions from dismiss are swallowed, and the field is cleared either way, so a
                // second hide does nothing.
                mSplashDialog.dismiss();
            } catch (Exception ignored) {
            }
            mSplashDialog = null;
        }
    }
}
