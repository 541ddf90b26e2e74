package com.tuya.smart.pushcenter.error;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a push error to the statistics service (when one is registered), as an event named by
 * its error code with the message among its attributes.
 */
public class PushExceptionStatHelper {
    private static final String TAG = "PushExceptionStatHelper";

    public static void statException(String errorCode, String message, Map<String, String> extra) {
        L.e(TAG, "push error " + errorCode + ": " + message);
        StatService statService = MicroContext.findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            Map<String, String> params = extra == null ? new HashMap<String, String>() : new HashMap<>(extra);
            params.put("errorCode", errorCode);
            params.put("errorMsg", message);
            statService.event(errorCode, params);
        }
    }
}
