/*
 * Turns an SDK device bean into a list-row wrapper. The device service first parses the DP data.
 * The fields of the given wrapper, or of a new one, are then overwritten from the bean and the
 * parse result. Finally the sensor list is rebuilt from the parsed DP display entries. Passing an
 * existing wrapper updates it in place, which is how notifyItemData refreshes cached rows.
 */
package com.tuya.smart.lighting.homepage.device.base.util

import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.homepage.view.bean.SensorUIBean
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.sdk.bean.DeviceBean

object DeviceWrapperUtils {
    fun transformWrapperDevice(
        dev: DeviceListWrapperBean?,
        mDeviceService: AbsDeviceService,
        deviceBean: DeviceBean
    ): DeviceListWrapperBean {
        //解析DP
        val deviceClientParseBean = mDeviceService
            .updateDeviceParseData(deviceBean)

        // A null wrapper gives a fresh instance.
        val device = dev ?: DeviceListWrapperBean()
        val masterGroupJoinStatus = deviceBean.getMasterGroupJoinStatus()
        device.apply {
            devId = deviceBean.devId
            deviceName = deviceBean.getName()
            iconUrl = deviceBean.getIconUrl()
            // True only when a join status exists and equals 0; a null status gives false.
            isError = masterGroupJoinStatus != null && deviceBean.getMasterGroupJoinStatus() == 0
            online = deviceBean.getIsOnline()
            // True only for a SIG mesh device that has no communication id and is not SIG mesh
            // Wi-Fi.
            isSigMesh =
                (deviceBean.isSigMesh() && deviceBean.getCommunicationId().isNullOrEmpty()
                        && !deviceBean.isSigMeshWifi())
            switchStyle = deviceClientParseBean.getSwitchStatus()
        }

        // Always replaced, so a null or empty display list leaves an empty list rather than the
        // old entries.
        val list: MutableList<SensorUIBean> = ArrayList()
        val dpDisplayBeanList = deviceClientParseBean.getDpDisplayBeanList()
        if (!dpDisplayBeanList.isNullOrEmpty()) {
            for (dpDisplayBean in deviceClientParseBean.getDpDisplayBeanList()) {
                // Each DP display entry becomes one sensor item holding its icon font and status
                // text.
                val sensorUIBean = SensorUIBean()
                sensorUIBean.icon = dpDisplayBean.iconFont
                sensorUIBean.content = dpDisplayBean.displayStatus
                list.add(sensorUIBean)
            }
        }
        device.sensorUIBeanList = list
        return device
    }
}
