package com.tuya.smart.sharedevice.view;

import com.tuya.smart.home.sdk.bean.HomeBean;

/** The devices of the current home to pick for sharing. */
public interface ISelectDevsToShareView {
    void updateDeviceShareList(HomeBean homeBean);
}
