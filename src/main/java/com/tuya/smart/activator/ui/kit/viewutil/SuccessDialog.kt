/*
 * Shows a success animation with a description text in a dialog, then hides the dialog after the
 * given delay.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import com.tuya.smart.activator.ui.kit.R
import com.tuya.smart.uispecs.component.loading.CustomStatusView

class SuccessDialog(context: Context, val desc: String) :
    Dialog(context, R.style.loadingDialog_Loading_NoDimAmount) {

    fun showDialog(time: Long) {
        val dialogRootView = View.inflate(
            context, R.layout.config_success_dialog, null
        )
        val imageView = dialogRootView.findViewById<View>(R.id.customView) as CustomStatusView
        imageView.loadSuccess()
        (dialogRootView.findViewById<View>(R.id.tv) as TextView).text = desc
        setContentView(dialogRootView)
        show()
        // The delay is in milliseconds and runs on the root view. The isShowing check skips
        // dialogs already closed, and hide leaves the dialog hidden rather than dismissed.
        dialogRootView.postDelayed(Runnable {
            if (isShowing) {
                hide()
            }
        }, time)
    }
}
