/*
 * Chooses the setup video URL to show for a device category, keyed on the category's first link
 * mode, and returns an empty string when nothing matches.
 */
package com.tuya.smart.activator.device.list.data

import com.tuya.smart.activator.device.list.constant.ConfigModeEnum
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean

class DevListNetworkResetDataProvider : DevListResetDataProvider {
    companion object {
        const val EMPTY_STRING = ""
    }

    override fun getVideoUrl(model: CategoryLevelThirdBean): String {
        // Only the first entry of linkModeTypes decides the URL, and an empty list makes this
        // index throw.
        val linkMode = model.linkModeTypes[0]
        val display = model.display
        if (display != null) {
            if (linkMode == ConfigModeEnum.EZ.type) {
                // Each branch compares against one ConfigModeEnum type and returns the matching
                // display field, or EMPTY_STRING if that field is null. For example, an AP mode
                // with a null apVideoUrl yields EMPTY_STRING.
                return display.ezVideoUrl?:EMPTY_STRING
            }

            if (linkMode == ConfigModeEnum.AP.type) {
                return display.apVideoUrl?:EMPTY_STRING
            }

            if (linkMode == ConfigModeEnum.ZIGSUB.type) {
                return display.zigsubVideoUrl?:EMPTY_STRING
            }

            if (linkMode == ConfigModeEnum.QC.type) {
                return display.qcVideoUrl?:EMPTY_STRING
            }
            if (linkMode == ConfigModeEnum.NB.type) {
                return display.nbVideoUrl?:EMPTY_STRING
            }
            if (linkMode == ConfigModeEnum.GPRS.type) {
                return display.gprsVideoUrl?:EMPTY_STRING
            }
            if (linkMode == ConfigModeEnum.BT.type) {
                return display.btVideoUrl?:EMPTY_STRING
            }
            if (linkMode == ConfigModeEnum.WN.type) {
                return display.wcVideoUrl?:EMPTY_STRING
            }
            if (linkMode == ConfigModeEnum.SUB433.type) {
                return display.sub433VideoUrl?:EMPTY_STRING
            }
            if (linkMode == ConfigModeEnum.QRCODE.type) {
                return display.qrVideoUrl?:EMPTY_STRING
            }
            if (linkMode == ConfigModeEnum.QC_NO_WIFI.type) {
                return display.qccellularVideoUrl?:EMPTY_STRING
            }
        }
        // Reached when display is null or the first mode equals none of the checked types.
        return EMPTY_STRING
    }
}
