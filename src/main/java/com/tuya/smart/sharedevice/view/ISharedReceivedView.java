package com.tuya.smart.sharedevice.view;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;

/** The shares that this account received, one row a sharing user. */
public interface ISharedReceivedView {
    void updateList(ArrayList<SharedUserInfoBean> list);

    void finishLoad();

    void reloadBaseView();
}
