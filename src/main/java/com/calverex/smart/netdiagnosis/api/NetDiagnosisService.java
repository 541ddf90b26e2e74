/*
 * Abstract MicroService contract that callers use to open network diagnosis screens or a dialog
 * from a Context, and to ask whether a device id supports network checks.
 */
package com.calverex.smart.netdiagnosis.api;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.smart.api.service.MicroService;

@Keep
public abstract class NetDiagnosisService extends MicroService {

    public abstract void gotoNetDiagnosis(@NonNull Context context);

    public abstract void gotoPanelNetDiagnosis(@NonNull Context context, String devId);

    public abstract void showNetDiagnosisDialog(@NonNull Context context);

    public abstract boolean isSupportDeviceNetworkCheck(String devId);
}
