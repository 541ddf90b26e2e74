/*
 * Answers UI permission questions by checking whether the cached identity holds given permission
 * codes.
 */
package com.tuya.smart.lighting.homepage.device.base.util

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager

object PermissionCheckUtils {
    /**
     * Granted with DEVICE_LIST_SORT when the tag is empty or "10000_20000", or with DEVICE_DEL
     * under any tag; for example, tag "abc" with only the sort code gives false.
     */
    fun isBatchEditEnable(tag: String = ""): Boolean {

        if (IdentityCacheManager.getInstance().isContainsCode("DEVICE_LIST_SORT") &&
            (tag.isEmpty() || tag == "10000_20000")
        ) return true
        if (IdentityCacheManager.getInstance().isContainsCode("DEVICE_DEL")) return true
        return false
    }

    fun isDeviceSortEnable(): Boolean {
        return IdentityCacheManager.getInstance().isContainsCode("DEVICE_LIST_SORT")
    }

    fun isDeviceEditEnable(): Boolean {
        return IdentityCacheManager.getInstance().isContainsCode("DEVICE_SUB_INFO_EDIT")
    }

    fun isDeviceDelEnable() : Boolean {
        return IdentityCacheManager.getInstance().isContainsCode("DEVICE_DEL")
    }

}
