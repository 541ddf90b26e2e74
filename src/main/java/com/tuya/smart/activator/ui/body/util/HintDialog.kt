/*
 * Shows a non-dimmed notice dialog with the given text and dismisses it automatically after time
 * milliseconds, unless it is already closed.
 */
package com.tuya.smart.activator.ui.body.util

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import com.tuya.smart.activator.ui.body.R

fun showUserNoticeDialog(context: Context, text: String, time: Long) {
    val userNoticeDialog = Dialog(context, R.style.loadingDialog_Loading_NoDimAmount)
    val view = LayoutInflater.from(context).inflate(R.layout.activator_user_notice_layout, null)
    val noticeDescription = view.findViewById<TextView>(R.id.tv_user_notice_content);
    // Empty text keeps whatever content the layout defines.
    if (!TextUtils.isEmpty(text)) {
        noticeDescription!!.text = text;
    }

    userNoticeDialog!!.setContentView(view);
    // Touching outside cannot close the dialog, so it stays up until the timer fires.
    userNoticeDialog.setCanceledOnTouchOutside(false);
    userNoticeDialog.show();
    // Handler() binds to the calling thread's looper, so this must run on a thread that has one,
    // normally the main thread.
    android.os.Handler().postDelayed({
        if (userNoticeDialog.isShowing) {
            userNoticeDialog.dismiss()
        }
    }, time)
}
