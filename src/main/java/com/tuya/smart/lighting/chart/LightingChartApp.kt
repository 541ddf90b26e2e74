/*
 * Module entry point that opens the energy consumption screen for every route, passing the bundle
 * on and ignoring the target and request code.
 */
package com.tuya.smart.lighting.chart

import android.content.Context
import android.os.Bundle
import com.tuya.smart.api.module.ModuleApp
import com.tuya.smart.lighting.chart.activity.EnergyConsumptionActivity

class LightingChartApp : ModuleApp() {
    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        EnergyConsumptionActivity.actionStart(context, bundle)
    }
}
