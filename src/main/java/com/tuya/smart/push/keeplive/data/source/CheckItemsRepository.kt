/*
 * Impl forwards each of the three calls unchanged to a NetworkDataSource and adds no caching or
 * error handling of its own. Its constructor is private, so a companion that is a SingletonHolder
 * given ::Impl is the only way to get one.
 */
package com.tuya.smart.push.keeplive.data.source

import android.content.Context
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.data.source.remote.NetworkDataSource
import com.tuya.smart.push.keeplive.utilities.SingletonHolder

/**
 * The keep-alive checklist's data, one repository a process over the cloud's data source.
 */
interface CheckItemsRepository {
    suspend fun getCheckItems(): List<CheckItem>

    suspend fun toggleCheckItem(itemId: String, type: Int): Boolean

    suspend fun getGuideUrl(platform: String): String?

    class Impl private constructor(context: Context) : CheckItemsRepository {
        // Only the application context is kept, so passing an Activity to the holder does not tie
        // the repository to that Activity.
        private val remote: CheckItemsDataSource = NetworkDataSource(context.applicationContext)

        override suspend fun getCheckItems(): List<CheckItem> = remote.getCheckItems()

        override suspend fun toggleCheckItem(itemId: String, type: Int): Boolean =
            remote.toggleCheckItem(itemId, type)

        override suspend fun getGuideUrl(platform: String): String? = remote.getGuideUrl(platform)

        companion object : SingletonHolder<Impl, Context>(::Impl)
    }
}
