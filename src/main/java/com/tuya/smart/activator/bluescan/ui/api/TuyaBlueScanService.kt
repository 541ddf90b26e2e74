package com.tuya.smart.activator.bluescan.ui.api

import android.content.Context
import android.os.Bundle
import com.tuya.smart.api.service.MicroService

/**
 * The Bluetooth scan page as a micro service, found by this class's name (see TuyaBlueScanManager).
 */
abstract class TuyaBlueScanService : MicroService() {
    abstract fun startBlueScanActivity(context: Context, bundle: Bundle?)
}
