package com.tuya.smart.message.base.view;

import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;

/**
 * The screen that picks the devices a do-not-disturb entry covers.
 */
public interface INodisturbDeviceView {

    void refreshDeviceList(ArrayList<NodisturbDevicesBean> devices);
}
