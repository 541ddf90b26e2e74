/*
 * Keeps one shared, mutable list of group wrappers that callers read, prune by group package id,
 * empty or reset the selection on. getCurrentAllGroupList hands out the list object itself, so
 * callers see later changes to it.
 */
package com.tuya.smart.lighting.homepage.group.management

import android.text.TextUtils
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper

object LightingGroupDataModel {
    @JvmField
    var resultData: MutableList<GroupPackBeanWrapper> = mutableListOf()

    fun getCurrentAllGroupList(): List<GroupPackBeanWrapper> = resultData


    /**
     * Entries with a null groupPackBean are skipped. Only the first entry whose id matches is
     * removed, and the method returns right away so the loop never continues over the changed
     * list.
     */
    fun removeById(groupId: String) {
        resultData.forEach {
            it.groupPackBean ?: return@forEach
            if (TextUtils.equals(it.groupPackBean.groupPackageId, groupId)) {
                resultData.remove(it)
                return
            }
        }
    }

    fun clear() {
        resultData.clear()
    }

    fun clearCheck() {
        resultData.forEach {
         it.isChoose = false
        }
    }
}
