package com.tuya.smart.personalcenter.api;

import com.tuya.smart.api.service.MicroService;

/**
 * The personal center as a service: the pages that link a device to a voice assistant.
 */
public abstract class PersonalService extends MicroService {

    /** The address of the page that links the device to Amazon Echo. */
    public abstract String getEchoUrl(String devId);

    /** The address of the page that links the device to Google Assistant. */
    public abstract String getGoogleUrl(String devId);
}
