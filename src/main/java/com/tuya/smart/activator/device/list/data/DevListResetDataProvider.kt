package com.tuya.smart.activator.device.list.data

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean

/**
 * What the device list's reset guide shows for a product: the video of its first link mode.
 */
interface DevListResetDataProvider {
    fun getVideoUrl(model: CategoryLevelThirdBean): String
}
