/*
 * Keeps one static ProgressView for panel loading, shared by every caller in the process. The
 * public init replaces the view, sets its text and finish listener, and routes a user cancel to
 * EventSender.sendPanelCancelEvent. The show methods do nothing before init has run or after
 * onDestroy has cleared the view. hideDialog destroys the view but keeps the reference, while
 * onDestroy also drops it.
 */
package com.tuya.smart.panelcaller.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.tuya.smart.panelcaller.event.EventSender;
import com.tuya.smart.uispecs.component.ProgressView;

/**
 * 设备初始化，加载面板的进度view管理类
 */

public final class PanelLoadProgressViewManager {

    private PanelLoadProgressViewManager(){}

    /**
     * Only one view exists at a time; calling init again replaces it without destroying the
     * earlier one.
     */
    private static ProgressView mProgressView;

    private static void init(Context context) {
        mProgressView = new ProgressView(context);
        mProgressView.setOnViewCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A user cancel is broadcast as an event rather than handled here, so loaders
                // listening on the bus can stop.
                EventSender.sendPanelCancelEvent();
            }
        });
    }

    /**
     * The three deprecated ints are ignored; only desc, descReply and listener reach the view.
     */
    public static void init(Context context, @Deprecated int maxProgress, @Deprecated int progressBarBgColorId,
                            @Deprecated int progressColorId, String desc, String descReply,
                            ProgressView.OnAnimationFinishListener listener) {
        init(context);
        mProgressView.showDesc(desc);
        mProgressView.showTip(descReply);
        mProgressView.setOnAnimationFinishListener(listener);
    }

    public static void showDialog(Context context) {
        if (context != null) {
            // Skipped for a null context or a finishing Activity, because showing a dialog on a
            // finishing Activity can fail.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
        } else {
            return;
        }

        if (mProgressView != null) {
            mProgressView.showDialog();
        }
    }

    public static void showProgress(Context context, int progress) {
        if (context != null) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
        } else {
            return;
        }

        if (mProgressView != null)
            mProgressView.showProgress(progress);
    }

    public static void hideDialog() {
        try {
            // Exceptions from destroying the view are swallowed, and unlike onDestroy the
            // reference is kept.
            if (mProgressView != null)
                mProgressView.onDestroy();
        } catch (Exception e) {

        }
    }

    public static void onDestroy() {
        if (mProgressView != null) {
            mProgressView.onDestroy();
            // Clearing the reference turns later show calls into no-ops until init runs again.
            mProgressView = null;
        }
    }
}
