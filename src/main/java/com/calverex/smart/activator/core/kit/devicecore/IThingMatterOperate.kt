/*
 * Declares Matter device onboarding operations: discovery, product checks, pairing and
 * commissioning control. Every method returns Unit, so results arrive only through the listener or
 * callback passed in.
 */
package com.calverex.smart.activator.core.kit.devicecore

import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IDiscoveryServiceListener
import com.calverex.smart.sdk.api.IMatterDevicePairCallback
import com.calverex.smart.sdk.bean.MatterProductInfoBean
import com.calverex.smart.sdk.bean.MatterQRCodeInfoPayload

interface IThingMatterOperate {
    fun startMatterDiscovery(
        payload: MatterQRCodeInfoPayload?, timeout: Long,
        listener: IDiscoveryServiceListener
    )

    fun cancelActivator()

    fun checkThingMatterDevice(
        pid: String?, vendorId: String?, type: Int, options: String?, callback: IThingResultCallback<MatterProductInfoBean>
    )

    /**
     * Receives the controller and device as raw Long handles rather than objects.
     */
    fun continueCommissioningAfterAttestationFailure(deviceControllerPtr: Long, devicePtr: Long, ignoreAttestationFailure: Boolean)

    /**
     * Takes both an overall timeout and a separate broadcast timeout; the QR code payload is
     * nullable here, as it is for discovery.
     */
    fun pairMatterDevice(
        qrCodeBean: MatterQRCodeInfoPayload?,
        spaceId: Long,
        totalTimeOut: Long,
        broadcastTimeout: Long,
        callback: IMatterDevicePairCallback,
    )
}
