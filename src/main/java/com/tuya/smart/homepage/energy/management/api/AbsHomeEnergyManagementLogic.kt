/*
 * Abstract base that joins default lifecycle listener behaviour with the tab-change listener
 * contract, adding nothing.
 */
package com.tuya.smart.homepage.energy.management.api

import com.tuya.smart.homepage.trigger.api.impl.DefaultLifecycleListener
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener

abstract class AbsHomeEnergyManagementLogic : DefaultLifecycleListener(), ITabChangedListener {

}
