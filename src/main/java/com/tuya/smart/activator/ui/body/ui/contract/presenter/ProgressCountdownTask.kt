/*
 * Each run ticks a shared remaining-time counter on the UI thread and shows it in the presenter's
 * view; the counter must hold a value.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import com.tuya.smart.activator.ui.kit.utils.runOnUiThread
import java.util.concurrent.atomic.AtomicReference

internal class ProgressCountdownTask(
    private val presenter: DeviceActivatorPresenter,
    private val time: AtomicReference<Long?>
) : Runnable {
    override fun run() {
        runOnUiThread {
            // Counts down the remaining time; stops the executor once it has run out
            val element = time.get()!!
            time.set(element - 1)
            // The check uses the old value, so 1 stores and shows 0, while 0 stores -1 and shuts
            // the executor down.
            if (element <= 0) {
                presenter.mExecutor.shutdown()
                return@runOnUiThread
            }
            presenter.mView.updateProgress(time.get()!!)
        }
    }

}
