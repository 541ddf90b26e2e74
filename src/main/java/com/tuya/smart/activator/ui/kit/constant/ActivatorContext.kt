/*
 * Holds process-wide activation state in a singleton: the chosen category, Wi-Fi credentials,
 * gateway id, a failure counter and a retry flag, plus app-config checks for Bluetooth support.
 * trackData builds an analytics map from the current category and a link-mode number, uploads it
 * and keeps it in trackMap until clearCache drops it. All fields are plain mutable vars with no
 * synchronisation, and targetActivatorCategory must be set before tracking has any effect.
 */
package com.tuya.smart.activator.ui.kit.constant

import android.text.TextUtils

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.kit.R
import com.tuya.smart.activator.ui.kit.TuyaDataTrackManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.tuyapackconfig.PackConfig

object ActivatorContext {
    /**
     * 目标配网品类
     */
    var targetActivatorCategory: CategoryLevelThirdBean? = null

    /**
     * 是否仅支持ez或者ap
     */
    var justSupportEzOrApMode = false

    /**
     * 是否从蓝牙发现页触发
     */
    var isFromBleWifiScanPop = false


    /**
     * 当前网关id
     */
    var currentGatewayId: String? = null

    /**
     * homeId，读取时返回配网组件当前的家庭id
     */
    var homeId : Long = 0
        get() = TuyaDeviceActivatorImpl.getInstance().currentHomeId

    /**
     * EZ配网失败次数
     */
    var ezConfigFailureCount = 0

    /**
     *  当前WiFi名称
     */
    var currentSsid:String? = null

    /**
     *  当前WiFi密码
     */
    var currentPass:String? = null

    /**
     * 是否为WiFi配网重试
     */
    var isWifiRetry: Boolean = false

    /**
     * 应用配置是否支持蓝牙或蓝牙mesh配网
     */
    fun isSupportBluetooth() : Boolean {
            // Each flag reads PackConfig first, passing the bundled resource boolean as the
            // fallback value.
            val isBlemeshSupport = PackConfig.getBoolean(
                "is_need_blemesh_support",
                TuyaSdk.getApplication().resources.getBoolean(R.bool.is_need_blemesh_support)
            )
            val isBleSupport = PackConfig.getBoolean(
                "is_need_ble_support",
                TuyaSdk.getApplication().resources.getBoolean(R.bool.is_need_ble_support)
            )
        // Either Bluetooth flavour being enabled is enough to report support.
        return isBlemeshSupport || isBleSupport
    }

    fun clearCache(){
        trackMap = null
    }

    var trackMap: Map<String, Any>? = null

    fun trackData(configModeType: Int) {
        // Without a target category nothing is uploaded and trackMap keeps its previous value.
        val category: CategoryLevelThirdBean = targetActivatorCategory ?: return
        val map: MutableMap<String, Any> = HashMap()
        if (!TextUtils.isEmpty(category.category)) {
            map["category"] = category.category
        }
        // Zero means no link mode, so the key is left out; for example trackData(null) maps to 0
        // and sends only the category.
        if (configModeType != 0) {
            map["linkmode"] = configModeType
        }
        // Skips the upload when neither key was added, such as an empty category with mode 0.
        if ((!map.isEmpty())) {
            TuyaDataTrackManager.uploadTrackData(map)
            L.d("autoTrackData", map.toString())
            trackMap = map
        }
    }

    fun trackData(configMode: ConfigModeEnum?) = trackData(configMode?.type ?: 0)
}
