/*
 * Serializable, read-only record of a room level, its name and icon URL.
 */
package com.tuya.smart.lighting.area.bean

import java.io.Serializable

class AreaAppointBean(
    val roomLevel: Int,
    val levelName: String,
    val iconUrl: String
) : Serializable {
}
