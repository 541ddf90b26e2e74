package com.tuya.smart.sharedevice.view;

import com.tuya.smart.sharedevice.bean.SharedDevicesInfoBean;

import java.util.List;

/** One share: the other user's name and remark, and the devices shared. */
public interface ISelectShareDevsDetailsView {
    void updateShareDevsList(List<SharedDevicesInfoBean> list);

    void setSharedUserInfo(String displayName, String remarkName);
}
