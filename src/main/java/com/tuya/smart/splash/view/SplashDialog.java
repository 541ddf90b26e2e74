/*
 * Builds and shows a dialog around a caller-supplied content view, with a title and footer shaped
 * by which texts are given. It returns null without showing anything unless the context is an
 * Activity or a Service.
 */
package com.tuya.smart.splash.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.ContentCustomManager;
import com.tuya.smart.uispecs.component.dialog.FamilyDialog;
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.tuya.smart.uispecs.component.dialog.FooterConfirmManager;
import com.tuya.smart.uispecs.component.dialog.IFooterManager;
import com.tuya.smart.uispecs.component.dialog.ITitleManager;
import com.tuya.smart.uispecs.component.dialog.TitleAndTipManager;
import com.tuya.smart.uispecs.component.dialog.TitleManager;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class SplashDialog extends FamilyDialogUtils {

    /**
     * 通用Popup窗口
     *
     * @param cancelable                       是否点击背景消失
     */
    public static Dialog showCustomDialog(Context context, String title, String tips, String confirmText,
                                          String cancelText, boolean cancelable, View contentView,
                                          BooleanConfirmAndCancelListener booleanConfirmAndCancelListener) {

        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }
        ITitleManager titleManager = null;
        IFooterManager iFooterManager = null;
        // Title and tips together give a header with a tip; with only one of them, that text
        // becomes the plain title, so tips alone show as the title; with neither, the header
        // manager stays null.
        if (!TextUtils.isEmpty(tips) || !TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(tips) && !TextUtils.isEmpty(title)) {
                titleManager = new TitleAndTipManager(context, title, tips, true);
            } else {
                title = TextUtils.isEmpty(title) ? tips : title;
                titleManager = new TitleManager(context, title, true);
            }
        }
        // Both button texts give a two-button footer; with only one, a single confirm footer is
        // built from confirmText, which is empty when only cancelText was given.
        if (!TextUtils.isEmpty(confirmText) || !TextUtils.isEmpty(cancelText)) {
            if (!TextUtils.isEmpty(confirmText) && !TextUtils.isEmpty(cancelText)) {
                iFooterManager = new FooterConfirmAndCancelManager(context, cancelText, confirmText,
                        booleanConfirmAndCancelListener);
            } else {
                iFooterManager = new FooterConfirmManager(context, booleanConfirmAndCancelListener, confirmText);

            }
        }


        // cancelable drives both outside-touch and back-key dismissal, and the dialog returned by
        // show is handed back to the caller.
        return FamilyDialog.Builder.create()
                .TitleBuild(titleManager)
                .ContentBuild(new ContentCustomManager(context, contentView))
                .FooterBuild(iFooterManager)
                .CancelBuild(cancelable)
                .BackCancelBuild(cancelable)
                .build().show(context);

    }

}
