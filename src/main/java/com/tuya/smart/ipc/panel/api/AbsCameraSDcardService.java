package com.tuya.smart.ipc.panel.api;

import com.tuya.smart.api.service.MicroService;

/**
 * The service that tells other modules about a camera's memory card.
 */
public abstract class AbsCameraSDcardService extends MicroService {

    /** The memory card status data point of the camera (5: no card). */
    public abstract int getSDcardStatus(String devId);

    public abstract boolean isSDcardEfficient(String devId);
}
