package com.calverex.smart.archer.api.group

/**
 * A group of cells of a list, shown only while it is available.
 */
interface IArcherGroup {
    suspend fun isAvailable(): Boolean
}
