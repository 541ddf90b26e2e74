/*
 * Immutable area type entry with a numeric id, a display name and an icon address, which may be
 * null.
 */
package com.tuya.smart.lighting.baselib.bean

data class SimpleTypeBean(
    val id: Int,
    val name: String,
    val iconUrl: String?,
)
