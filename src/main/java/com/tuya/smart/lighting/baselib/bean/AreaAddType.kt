package com.tuya.smart.lighting.baselib.bean

/**
 * How the add-area screen was opened; [type] is the int that routes carry as "area_type"
 * (a missing value, 0, is HOME_PAGE).
 */
enum class AreaAddType(val type: Int) {
    HOME_PAGE(0),
    ADD_NEW(1),
    ADD_PARENT(2),
    ADD_CHILD(3)
}
