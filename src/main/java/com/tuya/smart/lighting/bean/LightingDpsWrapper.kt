package com.tuya.smart.lighting.bean

import com.tuya.smart.lighting.sdk.enums.AreaDpMode
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType

/**
 * The lighting data points of an area or a group pack as the screens show them: name, switch,
 * mode, brightness, colour temperature, scene and colour.
 */
open class LightingDpsWrapper {
    var name: String? = null
    var dps: String? = null
    @get:JvmName("isSwitchOpen")
    var switchOpen = false
    var areaDpMode: AreaDpMode? = null
    var brightness = 0
    var temperaturePercent = 0
    var currentSceneType: LightDefaultSceneType? = null
    var colorData: String? = null
}
