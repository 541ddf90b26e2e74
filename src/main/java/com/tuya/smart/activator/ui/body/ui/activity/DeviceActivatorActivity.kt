/*
 * Turns its launch arguments into a DeviceActivatorPresenter and shows the presenter's callbacks
 * in three text views. actionStart puts the strings and mode into intent extras but parks the
 * gateway bean in a companion field. initBundle moves that bean into hgwBean and clears the field,
 * and providePresenter reads hgwBean, so the presenter only gets the gateway if initBundle has run
 * first. initData starts pairing straight away, and each failure view stops pairing before it
 * shows its text.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.presenter.DeviceActivatorPresenter
import com.tuya.smart.activator.ui.body.ui.contract.view.IActivatorView
import com.tuya.smart.activator.ui.body.ui.data.enum_.BleWifiOrAPErrorCode
import com.tuya.smart.activator.ui.body.util.ModuleBridge
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.utils.ToastUtil

/**
 * The pairing progress: DeviceActivatorPresenter pairs the device in the given mode and this page
 * shows the steps (found, registered, initialised) and the seconds left; once the device is
 * initialised the bind-success page opens, a failure shows its reason.
 */
class DeviceActivatorActivity : HBaseActivity<DeviceActivatorPresenter>(), IActivatorView {
    /**
     * Taken from pendingGwInfo in initBundle; null when the caller passed no gwInfo.
     */
    private var hgwBean: HgwBean? = null

    /**
     * Extra keys shared by actionStart and providePresenter; a key written under one name and read
     * under another reaches the presenter as null.
     */
    companion object {
        private const val SSID = "ssid"
        private const val PASS = "pass"
        private const val TOKEN = "token"
        private const val UUID = "uuid"
        private const val GW_ID = "gwId"
        private const val MESH_INFO = "meshInfo"
        private const val MODE = "mode"

        /** The gateway of WN pairing; an HgwBean can't travel in an intent. */
        private var pendingGwInfo: HgwBean? = null

        /**
         * Unset strings default to empty, so a QR start that passes only uuid and mode sends ssid,
         * pass, token, gatewayId and meshInfo as empty strings.
         */
        @JvmOverloads
        fun actionStart(
            context: Activity, ssid: String? = "", pass: String? = "", token: String? = "", uuid: String? = "",
            gatewayId: String? = "", meshInfo: String? = "", gwInfo: HgwBean? = null, mode: ConfigModeEnum
        ) {
            val intent = Intent(context, DeviceActivatorActivity::class.java)
            intent.putExtra(SSID, ssid)
            intent.putExtra(PASS, pass)
            intent.putExtra(TOKEN, token)
            intent.putExtra(UUID, uuid)
            intent.putExtra(GW_ID, gatewayId)
            intent.putExtra(MESH_INFO, meshInfo)
            intent.putExtra(MODE, mode)
            // Each call replaces the parked gateway, with null when gwInfo is omitted, until the
            // started screen's initBundle takes it.
            pendingGwInfo = gwInfo
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activator_device_activator

    override fun initBundle(bundle: Bundle?) {
        hgwBean = pendingGwInfo
        // Clearing the field means the static slot stops holding the bean once this screen has it.
        pendingGwInfo = null
    }

    /**
     * getStringExtra gives null for any key that was never put, and the safe cast leaves mode null
     * if the extra is missing or of another type.
     */
    override fun providePresenter(): DeviceActivatorPresenter = DeviceActivatorPresenter(this, this).apply {
        ssid = intent.getStringExtra(SSID)
        pass = intent.getStringExtra(PASS)
        token = intent.getStringExtra(TOKEN)
        uuid = intent.getStringExtra(UUID)
        gwid = intent.getStringExtra(GW_ID)
        meshInfo = intent.getStringExtra(MESH_INFO)
        mode = intent.getSerializableExtra(MODE) as? ConfigModeEnum
        gwinfo = hgwBean
    }

    override fun initData() {
        super.initData()
        // Pairing begins as soon as the screen is set up; no tap is needed.
        startConfig()
    }

    override fun startConfig() {
        mPresenter?.startConfig()
    }

    override fun stopConfig() {
        mPresenter?.stopConfig()
    }

    private fun showStep(textId: Int) {
        findViewById<TextView>(R.id.tv_activator_step).setText(textId)
    }

    override fun updateToStepOne() = showStep(R.string.ty_activator_step_found)

    override fun updateToStepTwo() = showStep(R.string.ty_activator_step_registered)

    /**
     * Step three is the last one: the success page opens right after the text changes, and this
     * screen does not finish itself here.
     */
    override fun updateToStepThree() {
        showStep(R.string.ty_activator_step_initialized)
        ModuleBridge.skipActivatorSuccessPage(this)
    }

    /**
     * The number fills the seconds-left string, so it is a count of seconds; for example, 42 is
     * shown as 42 seconds left.
     */
    override fun updateProgress(percent: Long) {
        findViewById<TextView>(R.id.tv_activator_progress).text = getString(R.string.ty_activator_seconds_left, percent)
    }

    private fun showFailure(text: String) {
        // Pairing is stopped through the presenter before the reason becomes visible.
        stopConfig()
        val failure = findViewById<TextView>(R.id.tv_activator_failure)
        failure.text = text
        failure.visibility = View.VISIBLE
    }

    /**
     * The first four failure callbacks show the same generic text; the two BLE Wi-Fi ones show
     * their error code's desc.
     */
    override fun showFailurePage(type: Int) = showFailure(getString(R.string.ty_activator_failure))

    override fun showSingleBleConfigFailureView() = showFailure(getString(R.string.ty_activator_failure))

    override fun showMeshGwConfigFailureView() = showFailure(getString(R.string.ty_activator_failure))

    override fun showQRCodeConfigFailureView() = showFailure(getString(R.string.ty_activator_failure))

    override fun jumpToBleWifiOtherPage(errorCode: BleWifiOrAPErrorCode) = showFailure(errorCode.desc)

    override fun jumpToBleWifiNoRouterPage(errorCode: BleWifiOrAPErrorCode) = showFailure(errorCode.desc)

    /**
     * Only a toast: unlike the failure views, this neither calls stopConfig nor shows the failure
     * line.
     */
    override fun showFailureTip(errorMsg: String) {
        ToastUtil.showToast(this, errorMsg)
    }
}
