/*
 * Lists the hotspot names from getSuitableAPList, one per line. The next button passes the three
 * launch extras unchanged to DeviceActivatorActivity in AP mode.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.kit.extension.getSuitableAPList
import com.tuya.smart.android.mvp.presenter.BasePresenter

/**
 * AP pairing: asks the user to join the device's hotspot (its names), then starts the pairing
 * progress in AP mode with the Wi-Fi and token it was given.
 */
class WifiHotspotTipActivity : HBaseActivity<BasePresenter>() {
    companion object {
        private const val TOKEN = "token"
        private const val SSID = "ssid"
        private const val PASS = "pass"

        /**
         * ssid may be null and is sent on as null; token and pass are non-null.
         */
        fun actionStart(context: Activity, token: String, ssid: String?, pass: String) {
            val intent = Intent(context, WifiHotspotTipActivity::class.java)
            intent.putExtra(TOKEN, token)
            intent.putExtra(SSID, ssid)
            intent.putExtra(PASS, pass)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activator_wifi_hotspot_tip

    override fun initData() {
        super.initData()
        findViewById<TextView>(R.id.tv_hotspot_names).text = getSuitableAPList().joinToString("\n")
        findViewById<TextView>(R.id.btn_hotspot_next).setOnClickListener {
            // The positional arguments follow that actionStart's order (ssid, pass, token), not
            // this screen's (token first); mode is named because it comes after the defaulted
            // parameters.
            DeviceActivatorActivity.actionStart(
                this, intent.getStringExtra(SSID), intent.getStringExtra(PASS), intent.getStringExtra(TOKEN),
                mode = ConfigModeEnum.AP
            )
            // Finishing removes the tip screen once the progress screen has been started.
            finish()
        }
    }
}
