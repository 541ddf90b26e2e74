/*
 * Shows a confirm-and-cancel dialog through a shared dialog helper, running the callback only on
 * confirm and applying one flag to both back-press and outside-touch dismissal.
 */
package com.tuya.smart.lighting.combo.ui.view

import android.app.Activity
import android.content.Context
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

object ComboAlertDialogUtil {

    fun showComboDialog(
        context: Context,
        title: String? = null,
        message: String? = null,
        cancelable: Boolean,
        listener: () -> Unit
    ) {
        // Any non-Activity context shows nothing.
        if (context !is Activity) {
            return
        }
        val dialog =
            FamilyDialogUtils.showConfirmAndCancelDialog(context, title, message, object :
                    FamilyDialogUtils.ConfirmListener {
                override fun onConfirmClick() {
                    listener()
                }
                });

        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.setCancelable(cancelable)
    }
}
