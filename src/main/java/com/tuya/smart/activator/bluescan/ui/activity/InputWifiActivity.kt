/*
 * Lets the user enter the Wi-Fi network that Bluetooth devices with Wi-Fi will join, and hands it
 * back as an activity result. actionStart opens the page for a result and passes the 5 GHz flag.
 * onCreate fills the name field with the phone's current network. Confirming returns both fields
 * as "ssid" and "psw" with RESULT_OK.
 */
package com.tuya.smart.activator.bluescan.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.tuya.smart.activator.bluescan.ui.R
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuyasmart.stencil.base.activity.BaseActivity

/**
 * The Wi-Fi that Bluetooth devices with Wi-Fi are to join: returns its name ("ssid") and password
 * ("psw") to the scan page.
 */
class InputWifiActivity : BaseActivity() {
    companion object {
        private const val SUPPORT_5G = "support5G"

        /**
         * The context must be an Activity, because the page is started for a result; any other
         * context throws ClassCastException at the cast.
         */
        @JvmStatic
        fun actionStart(context: Context, support5G: Boolean, requestCode: Int) {
            val intent = Intent(context, InputWifiActivity::class.java)
            intent.putExtra(SUPPORT_5G, support5G)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }

    override fun getPageName(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_blue_input_wifi)
        val ssid = findViewById<EditText>(R.id.et_input_wifi_ssid)
        val psw = findViewById<EditText>(R.id.et_input_wifi_psw)
        // The name field starts with the phone's current network, which the user can still edit.
        ssid.setText(Wifi.getCurrentSsid())
        // Leaving with back sets no result, so the caller gets RESULT_CANCELED and no extras.
        findViewById<android.view.View>(R.id.btn_input_wifi_confirm).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra("ssid", ssid.text.toString()).putExtra("psw", psw.text.toString()))
            finish()
        }
    }
}
