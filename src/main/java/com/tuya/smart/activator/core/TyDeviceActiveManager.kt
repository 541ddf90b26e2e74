/*
 * Chooses one device activation use case from the builder's activation mode and drives it.
 * startActive builds a new use case for that mode, keeps it in the single nullable field and
 * starts it with the same builder. stopActive stops whichever use case that field holds. Because
 * each startActive replaces the stored use case, stopActive only reaches the one from the latest
 * start. A stop before any start, or after a mode with no branch, does nothing.
 */
package com.tuya.smart.activator.core

import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.usecase.ApDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.BleWifiDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.EzDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.EzNoBindDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.FreePassDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.GatewayRouterDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.GprsDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.LightningDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.MeshGwDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.MeshSubDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.NbDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.QcDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.QcNoWifiDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.QrDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.SigMeshSubDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.SingleBleDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.SubDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.WnDeviceActiveUseCase
import com.tuya.smart.activator.core.usecase.contract.IDeviceActiveUseCase

class TyDeviceActiveManager : ITyActiveManager {

    /**
     * Holds the use case from the latest startActive. It is null before any start, or when the
     * mode matched no branch, and stopActive then has nothing to stop.
     */
    private var mDeviceActiveUseCase: IDeviceActiveUseCase? = null

    /**
     * Every call builds a fresh instance, even when the same mode is started twice in a row. For
     * example, two starts with BLE_WIFI create two separate BleWifiDeviceActiveUseCase objects,
     * and only the second is kept.
     */
    override fun startActive(builder: TyDeviceActiveBuilder) {
        val activeModel = builder.activeModel
        // The when result is assigned straight to the field, so the earlier use case reference is
        // dropped before the new one starts.
        mDeviceActiveUseCase = when (activeModel) {
            TyDeviceActiveModeEnum.EZ -> {
                EzDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.AP -> {
                ApDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.QC -> {
                QcDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.WN -> {
                WnDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.SUB -> {
                SubDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.NB -> {
                NbDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.GPRS -> {
                GprsDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.QR -> {
                QrDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.LIGHTNING -> {
                LightningDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.SINGLE_BLE -> {
                SingleBleDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.BLE_WIFI -> {
                BleWifiDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.MESH_GW -> {
                MeshGwDeviceActiveUseCase()
            }

            TyDeviceActiveModeEnum.MESH_SUB -> {
                MeshSubDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.FREE_PASS -> {
                FreePassDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.SIGMESH_SUB -> {
                SigMeshSubDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.GW_ROUTER -> {
                GatewayRouterDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.EZ_NO_BIND -> {
                EzNoBindDeviceActiveUseCase()
            }
            TyDeviceActiveModeEnum.QC_NO_WIFI -> {
                QcNoWifiDeviceActiveUseCase()
            }

            else -> {
                // Any mode outside the listed branches stores null. This also clears the reference
                // to a use case from an earlier start.
                null
            }
        }
        // The ?. skips start when no use case matched. Otherwise the builder that chose the mode
        // is handed on unchanged as the use case's input.
        mDeviceActiveUseCase?.start(builder)
    }

    override fun stopActive() {
        // The field is not cleared here, so repeated stops reach the same instance again until the
        // next startActive replaces it.
        mDeviceActiveUseCase?.stop()
    }

}
