package com.tuya.smart.activator.device.list.search.interactors;

/**
 * Reports to the cloud which product the user chose (EventReportProtocolImpl).
 */
public interface EventReportProtocol {
    void deviceChooseClick(String pid);
}
