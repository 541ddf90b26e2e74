package com.tuya.smart.activator.bluescan.ui.activity

import android.os.Bundle
import com.tuya.smart.activator.bluescan.ui.R
import com.tuyasmart.stencil.base.activity.BaseActivity

/**
 * Why a device may not be found, and how to reset it; back on the scan page the search checks
 * again.
 */
class DeviceNotFindOrResetActivity : BaseActivity() {
    override fun getPageName(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_blue_not_find)
        findViewById<android.view.View>(R.id.btn_not_find_retry).setOnClickListener { finish() }
    }
}
