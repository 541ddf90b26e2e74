/*
 * Refreshes one row of the connected-devices list when a device's data points, online state or
 * info change. Each of the three callbacks first calls fragment.notifyItemData with the device id
 * and keeps the bean it returns. It then posts a 300 ms delayed refresh of that row on the
 * fragment's handler.
 */
package com.tuya.smart.transfer.lighting

import com.tuya.smart.commonbiz.api.OnDeviceStatusListener

class ConnectedDeviceStatusListener(private val fragment: ConnectedDevicesFragment) : OnDeviceStatusListener {
    override fun onDpUpdate(devId: String?, dps: String?) {
        val connectedDevicesBean = fragment.notifyItemData(devId)
        // The bean is taken before the delay, but the adapter is read only when the task runs. The
        // refresh is skipped if either the bean or the adapter is null at that point.
        fragment.handler.postDelayed({
            if (connectedDevicesBean != null)
                fragment.adapter?.notifyItemStatusChange(connectedDevicesBean)
        }, 300)
    }

    override fun onStatusChanged(devId: String?, online: Boolean) {
        val connectedDevicesBean = fragment.notifyItemData(devId)
        fragment.handler.postDelayed({
            if (connectedDevicesBean != null)
                fragment.adapter?.notifyItemStatusChange(connectedDevicesBean)
        }, 300)
    }

    override fun onDevInfoUpdate(devId: String?) {
        val connectedDevicesBean = fragment.notifyItemData(devId)
        fragment.handler.postDelayed({
            if (connectedDevicesBean != null)
                fragment.adapter?.notifyItemStatusChange(connectedDevicesBean)
        }, 300)
    }
}
