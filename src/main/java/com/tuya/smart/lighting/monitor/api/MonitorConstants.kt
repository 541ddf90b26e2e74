/*
 * Shared key strings and numeric codes for energy purposes and display modes.
 */
package com.tuya.smart.lighting.monitor.api

object MonitorConstants {

    const val PROJECT_ID = "projectId"

    const val AREA_ID = "areaId"

    /**
     * Sets the display order: lighting, air conditioning, power, special, then other (-1) last.
     */
    val PURPOSE_SORT = arrayOf<Int>(PURPOSE_CODE_LIGHTING_ENERGY, PURPOSE_CODE_AIR_CONDITIONING_ENERGY, PURPOSE_CODE_POWER_ENERGY, PURPOSE_CODE_SPECIAL_ENERGY, PURPOSE_CODE_OTHER_ENERGY)

    const val PURPOSE_CODE_LIGHTING_ENERGY = 2
    const val PURPOSE_CODE_AIR_CONDITIONING_ENERGY = 3
    const val PURPOSE_CODE_POWER_ENERGY = 4
    const val PURPOSE_CODE_SPECIAL_ENERGY = 5
    const val PURPOSE_CODE_OTHER_ENERGY = -1

    const val MODE_YEAR_MOON_DAY = 1

    const val MODE_YEAR_MOON = 2

    const val MODE_YEAR = 3

    /**
     * These values overlap the MODE_YEAR ones, so the two groups cannot be told apart by number.
     */
    const val MODE_TB = 1

    const val MODE_HB = 2

}
