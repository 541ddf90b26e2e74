/*
 * Two-method contract that takes a Long for adding and for removing a total tag.
 */
package com.tuya.smart.lighting.chart.fragment.data

interface TotalChooseTags {

    fun addTotalTags(name:Long)

    fun removeTotalTags(name:Long)
}
