package com.tuya.smart.push.keeplive.data

/**
 * One row of the keep-alive checklist: a phone setting that keeps the app's pushes arriving, the
 * path to it in the system settings, and whether it is already set.
 */
data class CheckItem(
    val id: String,
    val type: Int,
    val title: String,
    val operationPath: String,
    val activated: Boolean
)
