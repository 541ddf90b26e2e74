/*
 * Holds the target string that TransferApp.route matches to open ConnectedDevicesActivity.
 */
package com.tuya.smart.transfer

object TransferRouter {
    const val ACTIVITY_TRANSFER_DEVICES = "ACTIVITY_TRANSFER_DEVICES"
}
