/*
 * Declares a single refresh callback for an activity to implement.
 */
package com.calverex.smart.scene.select.ui.adapter

interface IActivityUpData {
    fun refreshData()
}
