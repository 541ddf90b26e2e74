package com.tuya.smart.activator.ui.body.ui.fragment

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * A page of the Wi-Fi choose screen, which hands it the screen's new intents and restarts.
 */
abstract class BaseWifiChooseFragment : Fragment() {
    open fun onNewIntent(intent: Intent) {}

    open fun onRestart() {}
}
