/*
 * Stand-in for Play services' availability check (the host program, Google Play services, is not
 * on this phone): the stand-in's location and map classes are the services, so they are there. It
 * is the only copy of this class in the build (the one in play-services-base, which Google sign-in
 * brings, is left out); the served GoogleApiAvailabilityLight under it answers the error codes,
 * and the members that the served sign-in client and its GoogleApiManager call are here too.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    @Override
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    @Override
    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return getErrorDialog(activity, errorCode, requestCode, null);
    }

    /** A plain dialog naming the error, for an error that the user can resolve; else none. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener listener) {
        if (!isUserResolvableError(errorCode)) {
            return null;
        }
        return new AlertDialog.Builder(activity).setMessage(getErrorString(errorCode)).setOnCancelListener(listener).create();
    }

    /** GoogleApiManager asks, for a client's failed connection, to offer its resolution: there is none here. */
    public final boolean zaa(Context context, ConnectionResult result, int requestCode) {
        return false;
    }
}
