package com.tuya.smart.crashcaught.tuya

import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.start.AbstractPipeLineRunnable
import com.tuya.smart.crashcaught.JavaCrashHandler
import com.tuya.smart.dynamic.resource.configuration.WebViewCrashInterceptor

/**
 * Start task: installs the crash handler with the app's crash callbacks; from then on the app
 * counts as started, so a crash report opens CrashReportActivity.
 */
class SmartCrashReportInit : AbstractPipeLineRunnable() {

    override fun run() {
        val application = MicroContext.getApplication()
        JavaCrashHandler.install(application,
            listOf(WebViewCrashInterceptor.getInstance(), SmartJavaCrashCallback(application)))
        initAppSuccess = true
    }

    companion object {
        @JvmField
        var initAppSuccess = false
    }
}
