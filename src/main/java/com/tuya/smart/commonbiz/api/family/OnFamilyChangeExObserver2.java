package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

/**
 * Also told which families are available and whether the removed one was the current one.
 */
public interface OnFamilyChangeExObserver2 extends OnFamilyChangeExObserver {
    void onNotifyNoneFamily(boolean isCurrent);

    void onNotifyAvailableFamiliesChanged(List<HomeBean> homeList, HomeBean currentHome);
}
