/*
 * Reports that the user chose a product by passing its product id to an event reporter that each
 * presenter instance creates for itself.
 */
package com.tuya.smart.activator.device.list.search.presenter;

import com.tuya.smart.activator.device.list.search.interactors.EventReportProtocol;

public class DeviceChoosePresenter {


    private final EventReportProtocol mEventReportProtocol = new EventReportProtocolImpl();

    /**
     * 选择设备上报
     *
     * @param pid 产品id
     */
    public void deviceChooseResport(String pid) {
        mEventReportProtocol.deviceChooseClick(pid);
    }
}
