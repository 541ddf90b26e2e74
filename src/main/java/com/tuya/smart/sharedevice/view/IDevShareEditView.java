package com.tuya.smart.sharedevice.view;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.List;

/** The users a device or group is shared with. */
public interface IDevShareEditView {
    void updateShareList(List<SharedUserInfoBean> list);
}
