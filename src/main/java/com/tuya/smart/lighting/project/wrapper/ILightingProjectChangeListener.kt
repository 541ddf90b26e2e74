/*
 * Supplies empty bodies for the invite, info-changed and home-added callbacks, so subclasses only
 * implement the other listener callbacks.
 */
package com.tuya.smart.lighting.project.wrapper

import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener

abstract class ILightingProjectChangeListener: ITuyaHomeChangeListener {
    override fun onHomeInvite(homeId: Long, homeName: String?) {

    }

    override fun onHomeInfoChanged(homeId: Long) {

    }

    override fun onHomeAdded(homeId: Long) {

    }
}
