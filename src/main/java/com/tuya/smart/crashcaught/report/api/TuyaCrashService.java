package com.tuya.smart.crashcaught.report.api;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports errors that the app caught (its own and the panels') with the parameters that go with
 * every report.
 */
public abstract class TuyaCrashService extends MicroService {

    public abstract void reportJavaCrash(Context context, String message);

    public abstract void reportJavaCrash(Context context, Map<String, Object> extraInformation);

    public abstract void reportJavaCrashForRn(Context context, String sampleRate, HashMap<String, Object> extraInformation);

    /** paramsJson: the parameters, as a JSON object, that go with every later report. */
    public abstract void reportGlobalParams(String paramsJson);
}
