package com.tuya.smart.sharedevice.view;

import com.tuya.smart.sharedevice.bean.ShareSubDeviceBean;

import java.util.List;

/** A gateway's sub-devices to pick for sharing. */
public interface IShareSubDeviceView {
    void updateDevices(List<ShareSubDeviceBean> list);
}
