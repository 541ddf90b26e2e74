/*
 * Checks whether Google Play services can be used, reporting that as a boolean.
 */
package com.tuya.smart.fcmpush.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tuya.smart.android.common.utils.L;

public class GoogleServiceUtils {
    public static boolean checkPlayServices(Context context) {
        boolean available;
        try {
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            // Reads the availability status code for this device, which is logged before it is
            // checked.
            int result = googleAPI.isGooglePlayServicesAvailable(context);
            L.d("GoogleServiceUtils", "google play service check status --->" + result);
            // Only SUCCESS counts as available. Any other status, or an exception thrown during
            // the check, returns false.
            if (result == ConnectionResult.SUCCESS) {
                available = true;
            } else {
                available = false ;
            }
        } catch (Exception e) {
            available = false;
        }

        return available;
    }
}
