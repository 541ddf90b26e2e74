/*
 * Receives a link mode number from actionStart and uses it twice. It picks the scanner type string
 * sent to the presenter, and it picks which bind call a scanned uuid goes to. The page registers
 * on the SDK event bus in initData and unregisters in onDestroy, so onEvent only runs between
 * those two calls. The presenter reports back through the loading, failure and success methods.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.presenter.DeviceMobileScanConfigPresenter
import com.tuya.smart.activator.ui.body.ui.contract.view.IDeviceScanView
import com.tuya.smart.activator.ui.body.util.ModuleBridge
import com.tuya.smart.activator.ui.kit.eventbus.model.DevConfigSwitchFragmentEventModel
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.ProgressUtils

/**
 * GPRS / NB-IoT pairing: "scan" opens the scanner; the scanned code comes back on the event bus
 * (TuyaConfigEventSender.sendQRCodeScanConfigEvent) and is bound in the page's mode.
 */
class DeviceMobileScanConfigActivity : HBaseActivity<DeviceMobileScanConfigPresenter>(), IDeviceScanView {
    /**
     * GPRS is the default, and any number other than the NB type is handled as GPRS, both when
     * scanning and when binding.
     */
    private var mode: Int = ConfigModeEnum.GPRS.type

    companion object {
        private const val LINK_MODE = "linkmode"

        fun actionStart(context: Activity, mode: Int) {
            val intent = Intent(context, DeviceMobileScanConfigActivity::class.java)
            intent.putExtra(LINK_MODE, mode)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activator_mobile_scan

    override fun providePresenter(): DeviceMobileScanConfigPresenter = DeviceMobileScanConfigPresenter(this, this)

    override fun initData() {
        super.initData()
        // A missing extra also falls back to GPRS.
        mode = intent.getIntExtra(LINK_MODE, ConfigModeEnum.GPRS.type)
        TuyaSdk.getEventBus().register(this)
        findViewById<TextView>(R.id.btn_mobile_scan).setOnClickListener {
            // The scanner type goes to the presenter as a string: nb_iot for the NB mode, gprs for
            // everything else.
            mPresenter?.startScan(if (mode == ConfigModeEnum.NB.type) "nb_iot" else "gprs")
        }
    }

    /**
     * Returns without binding on any other switch status, or when the bundle or its uuid is
     * missing or empty.
     */
    fun onEvent(event: DevConfigSwitchFragmentEventModel) {
        val uuid = event.bundle?.getString(DevConfigSwitchFragmentEventModel.EXTRA_KEY_UUID)
        if (event.switchStatus != DevConfigSwitchFragmentEventModel.SWITCH_TO_QRCODE_DEV_BIND || uuid.isNullOrEmpty()) {
            return
        }
        if (mode == ConfigModeEnum.NB.type) {
            mPresenter?.bindNboitDevice(uuid)
        } else {
            mPresenter?.bindGprsDevice(uuid)
        }
    }

    override fun showLoading() {
        ProgressUtils.showLoadingViewFullPage(this)
    }

    override fun hideLoading() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    /**
     * The message replaces the result line; a null message clears it.
     */
    override fun showFailureView(message: String?) {
        findViewById<TextView>(R.id.tv_mobile_result).text = message
    }

    /**
     * Success only opens the success page; this screen stays open.
     */
    override fun showSuccessView() {
        ModuleBridge.skipActivatorSuccessPage(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration in initData, so the bus stops delivering
        // events to a destroyed page.
        TuyaSdk.getEventBus().unregister(this)
    }
}
