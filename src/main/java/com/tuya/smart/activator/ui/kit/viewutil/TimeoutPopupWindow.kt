package com.tuya.smart.activator.ui.kit.viewutil

import android.app.Activity
import android.app.AlertDialog
import com.tuya.smart.activator.ui.kit.R

/**
 * The prompt when a scan found nothing in time: search again, or add the device by another way.
 */
object TimeoutPopupWindow {
    interface OnClickTimeoutListener {
        fun onClickTryAgain()
    }

    interface OnClickAddManaulListener {
        fun onClickAddManual()
    }

    @JvmStatic
    fun show(activity: Activity, content: String, timeoutListener: OnClickTimeoutListener, addManualListener: OnClickAddManaulListener) {
        AlertDialog.Builder(activity)
            .setMessage(content)
            .setPositiveButton(R.string.ty_add_device_again) { _, _ -> timeoutListener.onClickTryAgain() }
            .setNegativeButton(R.string.ty_activator_add_manual) { _, _ -> addManualListener.onClickAddManual() }
            .show()
    }
}
