/*
 * Declares the service entry point that lets other modules open project type selection.
 */
package com.tuya.smart.lighting.project.func.api

import android.content.Context

import com.tuya.smart.api.service.MicroService

abstract class AbsProjectServiceApi : MicroService() {

    abstract fun showProjectChooseDialog(
        context: Context,
        failAction: (error: String) -> Unit
    )
}
