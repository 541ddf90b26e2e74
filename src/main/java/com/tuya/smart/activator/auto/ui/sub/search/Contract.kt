package com.tuya.smart.activator.auto.ui.sub.search

import android.graphics.Rect
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean

/**
 * The search for the sub-devices of one gateway: each found sub-device is shown at a free spot
 * (null once the area is full), with the count found so far.
 */
interface Contract {
    interface View {
        fun showScanResult(bean: DeviceScanConfigBean, rect: Rect?, count: Int)

        fun showScanFailureMsg(message: String)

        fun showScanError()

        fun startScanAgain()
    }

    interface Presenter {
        fun startScanGWSubDevice(gatewayId: String)

        fun stopScanGWSubDevice()
    }
}
