package com.tuya.smart.homepage.security.api

import com.tuya.smart.homepage.trigger.api.impl.DefaultLifecycleListener
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener

/**
 * security setting common func service
 *
 */
abstract class AbsHomeSecurityLogic : DefaultLifecycleListener(), ITabChangedListener {

}
