package com.tuya.smart.homepage.trigger.api.listener

import android.app.Activity

/**
 * Hears the home screen's tab of its listener being entered and left.
 */
interface ITabChangedListener {

    fun onTabEnter(activity: Activity)

    fun onTabLeave(activity: Activity)
}
