/*
 * Turns an AlertPickBean into a single-choice Android dialog. Tapping a row dismisses it and
 * reports the key at the tapped position, while cancelling the dialog reports cancel. Titles and
 * keys share positions, so the shown labels must line up with the keys.
 */
package com.tuya.smart.panel.webview.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tuyasmart.stencil.bean.AlertPickBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an AlertPickBean as a single-choice dialog and answers with the chosen key, or cancel.
 */
public final class AlertPickDialog {

    public interface AlertPickCallBack {
        void confirm(String selectedKey);

        void cancel();
    }

    private AlertPickDialog() {
    }

    public static void showAlertPickDialog(Activity activity, AlertPickBean bean, final AlertPickCallBack callBack) {
        // A null key list becomes empty, so the dialog shows no rows.
        final List<String> keys = bean.getKeys() == null ? new ArrayList<String>() : bean.getKeys();
        // If titles are missing or differ in length, the keys are shown as labels; for example,
        // keys [a, b] with titles [X] show "a" and "b".
        List<String> titles = bean.getTitles() == null || bean.getTitles().size() != keys.size() ? keys : bean.getTitles();
        // The checked row is the index of the selected key; a missing or null selection gives -1,
        // so no row is checked.
        new AlertDialog.Builder(activity)
                .setTitle(bean.getTitle())
                .setSingleChoiceItems(titles.toArray(new String[0]), keys.indexOf(bean.getSelected()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // `which` is a row position, and it is valid in keys because the
                                // shown list has the same length.
                                callBack.confirm(keys.get(which));
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Only a cancel reaches here, since dismiss() after a choice does not fire
                        // the cancel listener.
                        callBack.cancel();
                    }
                })
                .show();
    }
}
