package com.tuya.smart.lighting.bean

import com.tuya.smart.homepage.view.bean.SensorUIBean

/**
 * A device as the lighting device lists show it: name, icon, online and error state, its switch
 * style, its sensor readings and whether the list has it chosen.
 */
class DeviceListWrapperBean {
    var devId: String = ""
    var deviceName: String? = null
    var iconUrl: String? = null
    var isError = false
    var online = false
    val isOnline: Boolean
        get() = online
    var isSigMesh = false
    var switchStyle = 0
    var sensorUIBeanList: MutableList<SensorUIBean>? = null
    var isChoose = false
}
