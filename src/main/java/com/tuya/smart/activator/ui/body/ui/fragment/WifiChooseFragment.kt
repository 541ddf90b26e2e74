/*
 * Fills the name and password fields and stores them in ActivatorContext when next is pressed.
 * restartType then chooses the next step: after a PASSWORD_ERROR restart it asks the presenter for
 * a token, and onGetTokenSuccess opens the progress screen; otherwise it opens the reset guide.
 * The host screen refreshes the fields through onRestart, onWifiConnect and onPermissionGrant,
 * each of which rereads the phone's current network. The link mode comes from the fragment
 * arguments, then the host intent, then the target category's first link mode type, and finally
 * EZ.
 */
package com.tuya.smart.activator.ui.body.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.body.ui.contract.BaseWifiChooseContract
import com.tuya.smart.activator.ui.body.ui.contract.PermissionGrantListener
import com.tuya.smart.activator.ui.body.ui.contract.presenter.BaseWifiChoosePresenter
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.utils.ToastUtil
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil

/**
 * The Wi-Fi that the device is to join: its name (the phone's network by default) and password.
 * "Next" keeps them in ActivatorContext and opens the reset guide of the link mode; after a wrong
 * password the device is still waiting, so a new token goes straight to the pairing progress.
 */
class WifiChooseFragment : BaseWifiChooseFragment(), PermissionGrantListener, BaseWifiChooseContract.View {
    /**
     * Created in onViewCreated; onDestroy releases it only if that creation took place.
     */
    private lateinit var mPresenter: BaseWifiChooseContract.Presenter
    private lateinit var etSsid: EditText
    private lateinit var etPass: EditText
    private lateinit var tvNoPermission: TextView
    /**
     * Null means neither the host intent nor a later new intent carried a restart type.
     */
    private var restartType: WifiChooseActivity.RestartWifiChooseType? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activator_wifi_fragment_choose, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter = BaseWifiChoosePresenter(requireContext(), this)
        etSsid = view.findViewById(R.id.et_wifi_ssid)
        etPass = view.findViewById(R.id.et_wifi_pass)
        tvNoPermission = view.findViewById(R.id.tv_wifi_no_permission)
        view.findViewById<View>(R.id.tv_wifi_help).setOnClickListener { mPresenter.openExplainPage() }
        view.findViewById<View>(R.id.btn_wifi_next).setOnClickListener { onNextClick() }
        // A missing extra, or one of another type, leaves restartType null.
        restartType = activity?.intent?.getSerializableExtra(WifiChooseActivity.RESTART_TYPE) as? WifiChooseActivity.RestartWifiChooseType
        // Prefers the phone's current network and falls back to the name stored by an earlier next
        // press.
        showSsid(ActivatorContext.currentSsid)
    }

    override fun onNewIntent(intent: Intent) {
        // A new intent without RESTART_TYPE sets it back to null.
        restartType = intent.getSerializableExtra(WifiChooseActivity.RESTART_TYPE) as? WifiChooseActivity.RestartWifiChooseType
    }

    override fun onRestart() {
        onWifiConnect()
    }

    override fun onNoPermissionTip(isShow: Boolean) {
        tvNoPermission.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onWifiConnect() {
        showSsid(null)
    }

    override fun onPermissionGrant() {
        showSsid(null)
    }

    /** The phone's network, else the given one; with its saved password. */
    private fun showSsid(fallback: String?) {
        // If the phone is on network A and the fallback is B, A is shown; with no current network
        // and a null fallback, the name is empty and nothing changes.
        val ssid = Wifi.getCurrentSsid().ifEmpty { fallback ?: "" }
        // Skipping an unchanged name keeps a password the user has typed from being overwritten by
        // the saved one.
        if (ssid.isEmpty() || ssid == etSsid.text.toString()) {
            return
        }
        etSsid.setText(ssid)
        // Saved passwords are looked up per network name; when none is saved, the field is
        // cleared.
        etPass.setText(PreferencesGlobalUtil.getString("TY_WIFI_PASSWD$ssid") ?: "")
    }

    private fun configMode(): ConfigModeEnum {
        // The fragment's own arguments take precedence over the host activity's intent.
        val mode = arguments?.getSerializable(WifiChooseActivity.CONFIG_MODE) as? ConfigModeEnum
            ?: activity?.intent?.getSerializableExtra(WifiChooseActivity.CONFIG_MODE) as? ConfigModeEnum
        // With neither present, the category's first link mode type is used; no category, no
        // types, or a type that getFromType does not map to a mode all end in EZ.
        return mode ?: ActivatorContext.targetActivatorCategory?.linkModeTypes?.firstOrNull()
            ?.let { ConfigModeEnum.getFromType(it) } ?: ConfigModeEnum.EZ
    }

    private fun onNextClick() {
        val ssid = etSsid.text.toString()
        // An empty name stops here with a toast; an empty password is allowed.
        if (ssid.isEmpty()) {
            ToastUtil.showToast(context, R.string.ty_activator_wifi_empty)
            return
        }
        // Stored before branching, so both the reset-guide path and onGetTokenSuccess read the
        // same values.
        ActivatorContext.currentSsid = ssid
        ActivatorContext.currentPass = etPass.text.toString()
        if (restartType == WifiChooseActivity.RestartWifiChooseType.PASSWORD_ERROR) {
            mPresenter.requestToken()
        } else {
            DeviceResetActivity.actionStart(requireActivity(), configMode().type)
        }
    }

    override fun onGetTokenSuccess(token: String) {
        // The token can arrive after the fragment has been detached, and then the result is
        // dropped.
        val activity = activity ?: return
        DeviceActivatorActivity.actionStart(activity, ActivatorContext.currentSsid, ActivatorContext.currentPass, token, mode = configMode())
        // Closes the Wi-Fi screen after starting the progress screen.
        activity.finish()
    }

    override fun onGetTokenFail(errorMsg: String?) {
        ToastUtil.showToast(context, errorMsg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy can run when onViewCreated never did, and the lateinit check keeps that case
        // from throwing.
        if (::mPresenter.isInitialized) {
            mPresenter.onDestroy()
        }
    }
}
