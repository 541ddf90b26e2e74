package com.tuya.smart.panelapi;

import com.tuya.smart.api.service.MicroService;
import com.tuyasmart.stencil.event.type.ScanEventModel;

/**
 * The device panel module as other modules reach it: a scan that a panel asked for goes back to it.
 */
public abstract class AbsPanelService extends MicroService {
    public abstract void sendScanResult(ScanEventModel model);
}
