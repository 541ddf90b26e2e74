/*
 * MicroService contract that supplies a Fragment and an indicator View; getIndicatorView must cope
 * with a null Context.
 */
package com.tuya.smart.lighting.monitor.api

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.tuya.smart.api.service.MicroService

abstract class AbsLightingMonitorService: MicroService() {

    abstract fun getFragment(): Fragment

    abstract fun getIndicatorView(context: Context?): View
}
