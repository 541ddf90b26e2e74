/*
 * Stores one toolbar-state listener and one toolbar-line-state listener as process-wide nullable
 * fields. The JvmStatic setters and getters let Java callers use them as static calls. Each setter
 * replaces the previous listener, and getters return null until a setter runs or after onDestroy.
 */
package com.tuya.smart.activator.device.list

import com.tuya.smart.activator.device.list.api.interfaces.IToolbarLineStateListener
import com.tuya.smart.activator.device.list.api.interfaces.IToolbarStateListener

object DeviceListManager {

    @JvmStatic
    @JvmName("setToolbarStateListener")
    fun setToolbarStateListener(listener: IToolbarStateListener?) {
        iToolbarStateListener = listener
    }

    @JvmStatic
    @JvmName("getToolbarStateListener")
    fun getToolbarStateListener(): IToolbarStateListener? {
        return iToolbarStateListener
    }

    @JvmStatic
    @JvmName("setToolbarLineStateListener")
    fun setToolbarLineStateListener(listener: IToolbarLineStateListener?) {
        iToolbarLineStateListener = listener
    }

    @JvmStatic
    @JvmName("getToolbarLineStateListener")
    fun getToolbarLineStateListener(): IToolbarLineStateListener? {
        return iToolbarLineStateListener
    }

    /**
     * Clears both listeners so that this long-lived object stops holding references to them; later
     * getter calls return null.
     */
    @JvmStatic
    @JvmName("onDestroy")
    fun onDestroy() {
        iToolbarLineStateListener = null
        iToolbarStateListener = null
    }

    /**
     * The fields are declared after the methods but are ordinary object state, shared by every
     * caller in the process.
     */
    private var iToolbarStateListener: IToolbarStateListener? = null
    private var iToolbarLineStateListener: IToolbarLineStateListener? = null

}
