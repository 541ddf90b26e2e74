package com.tuya.smart.activator.auto.ui.searchv2.blewifi

import androidx.fragment.app.Fragment
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean

/**
 * The Bluetooth + Wi-Fi pairing page of the auto scan: its steps are fragments, and the result of
 * the device goes back to the scan page.
 */
interface Contract {
    interface View {
        fun replaceFragment(fragment: Fragment)

        fun onConfigResult(isSuccess: Boolean, devId: String?, name: String?, uuid: String, errorBean: TyDeviceActiveLimitBean? = null)
    }
}
