/*
 * Drives a two-step BLE plus Wi-Fi pairing screen for one device UUID. On construction it shows a
 * Wi-Fi choice fragment and registers on the shared event bus. When the Wi-Fi info event arrives,
 * it keeps the SSID and password and swaps in the progress fragment. When a config result for the
 * same UUID comes back, it reports success or failure to the view. Because registration happens in
 * init, onDestroy must run to stop the presenter receiving events.
 */
package com.tuya.smart.activator.auto.ui.searchv2.blewifi

import android.os.Bundle
import android.text.TextUtils

import com.tuya.smart.activator.auto.ui.auto.fragment.ScanConfigWifiChooseFragment
import com.tuya.smart.activator.ui.kit.constant.TuyaConfigTypeEnum
import com.tuya.smart.activator.ui.kit.eventbus.event.BleWifiConfigProcessEvent
import com.tuya.smart.activator.ui.kit.eventbus.event.ConfigProcessEventModel
import com.tuya.smart.activator.ui.kit.eventbus.event.DevConfigChangeFragmentEvent
import com.tuya.smart.activator.ui.kit.eventbus.model.DevConfigSwitchFragmentEventModel
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.TuyaSdk
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil

class SearchBleWifiConfigPresenter(val mView: Contract.View, val mUUID: String) : BasePresenter(), DevConfigChangeFragmentEvent, BleWifiConfigProcessEvent {

    companion object {
        const val EXTRA_CONFIG_TYPE = "config_type"
        const val SUPPORT_5G = 1
    }

    private var mSSID = ""
    private var mPASS = ""

    init {
        // The flag is true only when getConfigDeviceFlag returns exactly SUPPORT_5G (1); any other
        // value gives false.
        val bundle = Bundle()
        // 是否支持5G配网 true：1
        bundle.putBoolean("is_support_5g_wifi", SUPPORT_5G == TuyaHomeSdk.getBleManager()
            .getConfigDeviceFlag(mUUID))
        bundle.putInt(EXTRA_CONFIG_TYPE, TuyaConfigTypeEnum.EZ.type);
        val fragment = ScanConfigWifiChooseFragment()
        fragment.arguments = bundle
        mView.replaceFragment(fragment)
        // Registering here means events start arriving as soon as the presenter exists, so every
        // instance must later reach onDestroy.
        TuyaSdk.getEventBus().register(this)
    }

    override fun onEventMainThread(model: DevConfigSwitchFragmentEventModel) {
        // Only the EZ_WIFI_INFO_NEXT status is handled; other statuses, and a null bundle, leave
        // the screen unchanged.
        if (model.switchStatus == DevConfigSwitchFragmentEventModel.EZ_WIFI_INFO_NEXT) {
            val bundle = model.bundle
            if (bundle != null) {
                val fragmentBundle = Bundle()
                // A missing SSID or password becomes "", so the save step in onEvent is skipped
                // for it.
                mSSID = bundle.getString(DevConfigSwitchFragmentEventModel.EXTRA_KEY_SSID) ?: ""
                mPASS = bundle.getString(DevConfigSwitchFragmentEventModel.EXTRA_KEY_PWD) ?: ""
                fragmentBundle.putString("INTENT_CONFIG_DEV_SSID", mSSID)
                fragmentBundle.putString("INTENT_CONFIG_DEV_PASSWORD", mPASS)
                fragmentBundle.putString("INTENT_CONFIG_DEV_TOKEN",
                    bundle.getString(DevConfigSwitchFragmentEventModel.EXTRA_KEY_TOKEN))
                fragmentBundle.putString("key_uuid", mUUID)
                val fragment = SearchBleWifiConfigProgressFragment()
                fragment.arguments = fragmentBundle
                mView.replaceFragment(fragment)
            }
        }
    }

    override fun onEvent(model: ConfigProcessEventModel) {
        // The bus is shared, so results for any other UUID are ignored.
        if (mUUID == model.uuid) {
            val id = model.devId
            val name = model.deviceName
            if (model.getConfigStatus() == ConfigProcessEventModel.CONFIG_STATUS.SUCCESS) {
                // The password is saved only when both values are non-empty, keyed by prefix plus
                // SSID; for example, SSID "Home" gives the key "TY_WIFI_PASSWDHome".
                if (!TextUtils.isEmpty(mPASS) && !TextUtils.isEmpty(mSSID)) {
                    PreferencesGlobalUtil.set("TY_WIFI_PASSWD" + mSSID, mPASS);
                }
                mView.onConfigResult(true, id, name, mUUID)
            } else {
                mView.onConfigResult(false, id, name, mUUID, model.errorBean)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }
}
