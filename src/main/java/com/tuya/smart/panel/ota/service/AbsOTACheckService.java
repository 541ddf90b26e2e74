package com.tuya.smart.panel.ota.service;

import android.app.Activity;

import com.tuya.smart.api.service.MicroService;

/**
 * The service that runs the firmware check of a device when its panel opens.
 */
public abstract class AbsOTACheckService extends MicroService {

    public abstract void autoCheck(Activity activity, String devId);
}
