package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.provider.Settings;

public class PhoneUtil {

    /** The Android id of this phone, which the cloud keys push and statistics records on. */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
