/*
 * Sends a message to the registered crash service as a Java crash, using the application context,
 * and drops it when no such service exists. The exception overloads pass only getMessage().
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.utils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.crashcaught.report.api.TuyaCrashService;
import com.tuya.smart.sdk.TuyaSdk;

public class ReportUtil {
    public static void error(String message) {
        TuyaCrashService crashService = (TuyaCrashService) MicroContext.getServiceManager().findServiceByInterface(TuyaCrashService.class.getName());
        if (crashService != null) {
            crashService.reportJavaCrash(TuyaSdk.getApplication().getApplicationContext(), message);
        }
    }

    public static void error(Exception e) {
        error(e.getMessage());
    }

    public static void error(Throwable throwable) {
        error(throwable.getMessage());
    }
}
