package com.tuyasmart.stencil.utils;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;

import java.util.Map;

/**
 * User action counts for the analytics service; this build has no analytics service, so the
 * events go to the log.
 */
public class UmengHelper {
    private static final String TAG = "UmengHelper";

    public static void event(Context context, String eventId) {
        L.d(TAG, "event " + eventId);
    }

    public static void event(Context context, String eventId, Map<String, String> attributes) {
        L.d(TAG, "event " + eventId + " " + attributes);
    }
}
