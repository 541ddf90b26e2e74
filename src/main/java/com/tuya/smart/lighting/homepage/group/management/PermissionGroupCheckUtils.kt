/*
 * Answers group permission questions by checking whether the cached identity contains given
 * permission codes. Batch editing is enabled only when both the sort code and the sub-edit code
 * are present.
 */
package com.tuya.smart.lighting.homepage.group.management

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager

object PermissionGroupCheckUtils {

    fun isBatchEditEnable() =
        IdentityCacheManager.getInstance().isContainsCode("GROUP_LIST_SORT") &&
                IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_EDIT")

    fun isGroupSortEnable() = IdentityCacheManager.getInstance().isContainsCode("GROUP_LIST_SORT")

    fun isGroupEditEnable() = IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_EDIT")

    fun isGroupDeleteEnable() = IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_DEL")
}
