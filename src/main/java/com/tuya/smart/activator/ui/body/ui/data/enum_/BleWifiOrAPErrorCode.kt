/*
 * Maps numeric failure codes from the BLE/Wi-Fi or AP pairing flow to a localized title and an
 * optional subtitle. Each string is resolved once, when the enum class first initializes, so every
 * entry holds a fixed String rather than a resource id. Entries without a subtitle carry an empty
 * subDesc.
 */
package com.tuya.smart.activator.ui.body.ui.data.enum_

import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.kit.utils.getString

enum class BleWifiOrAPErrorCode(val errorCode : Int, val desc : String, val subDesc : String) {
    FORM_ERROR(
        errorCode = 1,
        desc = R.string.config_ble_wifi_form_error.getString(),
        subDesc = ""
    ),
    NOT_FOUND_ROUTER(
        errorCode = 2,
        desc = R.string.config_ble_wifi_not_found_router.getString(),
        subDesc = R.string.config_ble_wifi_not_found_router_sub_title.getString()
    ),
    WIFI_PASSWORD_ERROR(
        errorCode = 3,
        desc = R.string.config_ble_wifi_wifi_password_error.getString(),
        subDesc = ""
    ),
    CANNOT_NOT_CONNECT_ROUTER(
        errorCode = 4,
        desc = R.string.config_ble_wifi_connot_connect_router.getString(),
        subDesc = R.string.config_ble_wifi_other_sub_title.getString()
    ),
    DHCP_DISPATCH_FAIL(
        errorCode = 5,
        desc = R.string.config_ble_wifi_dhcp_dispatch_fail.getString(),
        subDesc = R.string.config_ble_wifi_other_sub_title.getString()
    ),
    CONNOT_NOT_CONNECT_CLOUDY(
        errorCode = 6,
        desc = R.string.config_ble_wifi_connot_connect_cloudy.getString(),
        subDesc = R.string.config_ble_wifi_other_sub_title.getString()
    ),
    SUB_DEV_OVER_LIMIT(
        errorCode = 7,
        desc = R.string.current_sub_devices_over_the_limit.getString(),
        subDesc = ""
    ),
    /**
     * TIMEOUT and OTHER sit at the top of the Int range, at 2147483647 and 2147483646, far from
     * the small codes 1 to 7 used above, so they cannot collide with those.
     */
    TIMEOUT(
        errorCode = Int.MAX_VALUE,
        desc = R.string.config_connect_fail_title.getString(),
        subDesc = R.string.config_ble_wifi_other_sub_title.getString()
    ),
    OTHER(
        errorCode = Int.MAX_VALUE - 1,
        desc = R.string.config_connect_fail_title.getString(),
        subDesc = R.string.config_ble_wifi_other_sub_title.getString()
    )
}
