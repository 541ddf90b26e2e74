/*
 * Immutable minimum and maximum limits for the project name, manager name, contact info and
 * address fields.
 */
package com.tuya.smart.lighting.project.api.bean

data class ProjectValidationBizBean(
    val projectNameMin: Int,
    val projectNameMax: Int,
    val managerNameMin: Int,
    val managerNameMax: Int,
    val contactInfoMin: Int,
    val contactInfoMax: Int,
    val addressMin: Int,
    val addressMax: Int,
)
