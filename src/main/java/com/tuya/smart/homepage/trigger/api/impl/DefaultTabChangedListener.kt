/*
 * Open ITabChangedListener whose enter and leave callbacks do nothing until a subclass overrides
 * them.
 */
package com.tuya.smart.homepage.trigger.api.impl

import android.app.Activity

import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener

open class DefaultTabChangedListener : ITabChangedListener {

    override fun onTabEnter(activity: Activity) {}

    override fun onTabLeave(activity: Activity) {}

}
