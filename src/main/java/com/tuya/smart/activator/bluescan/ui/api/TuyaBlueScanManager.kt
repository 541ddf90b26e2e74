/*
 * Opens the scan page by forwarding to a TuyaBlueScanService that is looked up through
 * MicroServiceManager by its interface name.
 */
package com.tuya.smart.activator.bluescan.ui.api

import android.content.Context
import android.os.Bundle
import com.tuya.smart.api.service.MicroServiceManager

object TuyaBlueScanManager {
    /**
     * Looked up on first use, then reused.
     */
    private val service: TuyaBlueScanService by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<TuyaBlueScanService>(TuyaBlueScanService::class.java.name) as TuyaBlueScanService
    }

    fun startBlueScanPage(context: Context, bundle: Bundle?) {
        service.startBlueScanActivity(context, bundle)
    }
}
