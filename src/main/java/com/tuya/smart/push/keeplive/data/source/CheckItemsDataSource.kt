package com.tuya.smart.push.keeplive.data.source

import com.tuya.smart.push.keeplive.data.CheckItem

/**
 * Where the keep-alive checklist comes from: its items, setting one, and the phone brand's guide.
 */
interface CheckItemsDataSource {
    suspend fun getCheckItems(): List<CheckItem>

    suspend fun toggleCheckItem(itemId: String, type: Int): Boolean

    suspend fun getGuideUrl(platform: String): String?
}
