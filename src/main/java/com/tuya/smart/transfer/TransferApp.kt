/*
 * Handles module routing. Only the ACTIVITY_TRANSFER_DEVICES target opens
 * ConnectedDevicesActivity. Other targets do nothing, and bundle and requestCode are not used.
 */
package com.tuya.smart.transfer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.api.module.ModuleApp
import com.tuya.smart.transfer.lighting.ConnectedDevicesActivity
import com.tuyasmart.stencil.utils.ActivityUtils

class TransferApp : ModuleApp() {
    override fun route(context: Context, target: String?, bundle: Bundle?, requestCode: Int) {
        when(target){
            TransferRouter.ACTIVITY_TRANSFER_DEVICES -> {
                val intent = Intent(context, ConnectedDevicesActivity::class.java)
                // The cast needs context to be an Activity; any other Context throws
                // ClassCastException here.
                ActivityUtils.startActivity(context as Activity, intent, 0, true)
            }

        }
    }
}
