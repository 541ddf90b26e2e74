/*
 * Shows the view only if batch edit is allowed for the tag and items exist; otherwise GONE.
 */
package com.tuya.smart.lighting.homepage.device.base.util

import android.view.View

fun View.setBatchEditEnable(tag: String, isNotEmpty: Boolean) {
    this.visibility = if (PermissionCheckUtils.isBatchEditEnable(tag) && isNotEmpty) View.VISIBLE else View.GONE
}
