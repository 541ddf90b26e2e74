/*
 * Immutable project type entry holding a numeric code, a display name and an icon URL.
 */
package com.tuya.smart.lighting.project.api.bean

data class ProjectTypeBean(
    val projectType: Int,
    val projectTypeName: String,
    val projectIconUrl: String
)
