/*
 * When the timer fires, it switches to the UI thread to stop loading and clear the fragment's
 * isShowLoading flag.
 */
package com.tuya.smart.transfer.lighting

import org.chromium.base.ThreadUtils
import java.util.TimerTask

class LoadingTimeoutTask(private val fragment: ConnectedDevicesFragment) : TimerTask() {
    override fun run() {
        // TimerTask runs on the timer's background thread, so the fragment and its views are only
        // touched inside this UI-thread block.
        ThreadUtils.runOnUiThread(Runnable {
            fragment.onAreaSuccessListener?.stopLoading()
            fragment.isShowLoading = false
            fragment.isShowLoading(fragment.isShowLoading)
        })
    }
}
