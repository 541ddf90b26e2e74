/*
 * Hosts BlueScanDeviceFragment for Bluetooth device scanning and relays activity results to it. On
 * first creation the fragment is added with the launching intent's extras as its arguments. After
 * recreation the fragment manager restores it, so it is not added again.
 */
package com.tuya.smart.activator.bluescan.ui.activity

import android.content.Intent
import android.os.Bundle
import com.tuya.smart.activator.bluescan.ui.R
import com.tuya.smart.activator.bluescan.ui.fragment.BlueScanDeviceFragment
import com.tuyasmart.stencil.base.activity.BaseActivity

class BlueScanActivity : BaseActivity() {

    private lateinit var blueScanFragment: BlueScanDeviceFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blue_scan)
        if (savedInstanceState == null) {
            addFragment()
        }
    }

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    private fun addFragment() {
        blueScanFragment = BlueScanDeviceFragment()
        blueScanFragment.arguments = intent.extras
        // commitAllowingStateLoss lets the add go through even after the activity's state was
        // saved, in which case the add is not kept in the saved state.
        supportFragmentManager.beginTransaction()
            .add(R.id.defult_framelayout_container, blueScanFragment).commitAllowingStateLoss()
    }

    /**
     * Forwards each result to every attached fragment, so the scan fragment receives results of
     * requests started through this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragments = supportFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            for (fragment in supportFragmentManager.fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
