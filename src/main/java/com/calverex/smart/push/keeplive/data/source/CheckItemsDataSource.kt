/*
 * Declares suspending queries over check items: whether an item passes for a value, its stored
 * value, and every item.
 */
package com.calverex.smart.push.keeplive.data.source

import com.calverex.smart.push.keeplive.data.CheckItem

interface CheckItemsDataSource {

    /**
     * Callers must handle null besides true and false.
     */
    suspend fun isCheckItemPassed(itemId: String, value: Int): Boolean?

    suspend fun getCheckItemValue(itemId: String): String?

    suspend fun getCheckItems(): List<CheckItem>?
}
