/*
 * Remote CheckItemsDataSource whose only working call is getGuideUrl, delegated to
 * GetGuideUrlBusiness; check items come back empty and toggling always returns false.
 */
package com.tuya.smart.push.keeplive.data.source.remote

import android.content.Context
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.data.source.CheckItemsDataSource

class NetworkDataSource(private val context: Context) : CheckItemsDataSource {
    private val getGuideUrlBusiness = GetGuideUrlBusiness()

    override suspend fun getCheckItems(): List<CheckItem> = emptyList()

    override suspend fun toggleCheckItem(itemId: String, type: Int): Boolean =
        false

    override suspend fun getGuideUrl(platform: String): String? {
        return getGuideUrlBusiness.getGuideUrl(platform)
    }
}
